/*
 * Holds one topic's display data for Gson: an id, title, description, two image strings, post and
 * read counts, two show flags and an operator flag. Each @SerializedName equals its own field
 * name, so the JSON keys match the Java names exactly. @Expose only matters when the Gson instance
 * is built to exclude fields that lack it.
 */
package cn.alveria.data.entity.guangguang;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChoicenessTopicInfoModel {
    /**
     * sid is an int here, while RecommendThemes and RecommendTopicItem in this package keep sid as
     * a String, so only this type reads the id as a number.
     */
    @Expose
    @SerializedName(value = "sid")
    private int sid;
    @Expose
    @SerializedName(value = "title")
    private String title;
    @Expose
    @SerializedName(value = "postCount")
    private int postCount;
    @Expose
    @SerializedName(value = "readCount")
    private int readCount;
    @Expose
    @SerializedName(value = "img")
    private String img;
    @Expose
    @SerializedName(value = "img2")
    private String img2;
    /**
     * titleIsShow and descIsShow are ints, not booleans, so the JSON has to send numbers for them;
     * a true/false value will not parse into an int field.
     */
    @Expose
    @SerializedName(value = "titleIsShow")
    private int titleIsShow;
    @Expose
    @SerializedName(value = "descIsShow")
    private int descIsShow;
    @Expose
    @SerializedName(value = "desc")
    private String desc;
    /**
     * Unlike the two show flags, operator is a real boolean and stays false when its key is
     * absent.
     */
    @Expose
    @SerializedName(value = "operator")
    private boolean operator;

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
