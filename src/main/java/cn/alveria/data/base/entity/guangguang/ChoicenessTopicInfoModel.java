/*
 * Holds one featured topic's header as read from JSON: title and description text with int show
 * flags, two image strings, post and read counts, an int sid and an operator flag. Every field
 * carries @Expose and an explicit @SerializedName equal to its own name. So Gson keeps the same
 * JSON keys even if a Java field is renamed, and a Gson built to require @Expose still reads and
 * writes all ten fields.
 */
package cn.alveria.data.base.entity.guangguang;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChoicenessTopicInfoModel {
    @Expose
    @SerializedName(value = "desc")
    private String desc;

    /**
     * Stored as an int rather than a boolean, and nothing here gives any meaning to particular
     * values.
     */
    @Expose
    @SerializedName(value = "descIsShow")
    private int descIsShow;

    @Expose
    @SerializedName(value = "img")
    private String img;

    @Expose
    @SerializedName(value = "img2")
    private String img2;

    /**
     * A JSON boolean; when the key is absent, the field keeps its default of false.
     */
    @Expose
    @SerializedName(value = "operator")
    private boolean operator;

    @Expose
    @SerializedName(value = "postCount")
    private int postCount;

    @Expose
    @SerializedName(value = "readCount")
    private int readCount;

    /**
     * Typed as an int, unlike the string sid fields in GuangAdsModel, so a non-numeric JSON sid
     * cannot be read into this model.
     */
    @Expose
    @SerializedName(value = "sid")
    private int sid;

    @Expose
    @SerializedName(value = "title")
    private String title;

    @Expose
    @SerializedName(value = "titleIsShow")
    private int titleIsShow;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public int getTitleIsShow() {
        return titleIsShow;
    }

    public void setTitleIsShow(int titleIsShow) {
        this.titleIsShow = titleIsShow;
    }

    public int getDescIsShow() {
        return descIsShow;
    }

    public void setDescIsShow(int descIsShow) {
        this.descIsShow = descIsShow;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isOperator() {
        return operator;
    }

    public void setOperator(boolean operator) {
        this.operator = operator;
    }
}
