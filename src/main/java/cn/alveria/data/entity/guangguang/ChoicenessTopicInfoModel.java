package cn.alveria.data.entity.guangguang;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

/**
 * Every field carries both annotations, so the class maps the same JSON names in both directions.
 */
public class ChoicenessTopicInfoModel {
    @a_2
    @c_2(a = "sid")
    private int sid;
    @a_2
    @c_2(a = "title")
    private String title;
    @a_2
    @c_2(a = "postCount")
    private int postCount;
    @a_2
    @c_2(a = "readCount")
    private int readCount;
    @a_2
    @c_2(a = "img")
    private String img;
    @a_2
    @c_2(a = "img2")
    private String img2;
    /**
     * Visibility is an int flag rather than a boolean, so any value the server sends is kept as
     * is.
     */
    @a_2
    @c_2(a = "titleIsShow")
    private int titleIsShow;
    @a_2
    @c_2(a = "descIsShow")
    private int descIsShow;
    @a_2
    @c_2(a = "desc")
    private String desc;
    @a_2
    @c_2(a = "operator")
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
