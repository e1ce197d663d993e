/*
 * Fields carry @Expose but no @SerializedName, so the JSON keys must equal the field names
 * exactly, and renaming a field changes the key it reads. sid is a string here, while
 * PostBannerModel reads sid as an int. titleIsShow is an int flag, not a boolean.
 */
package cn.alveria.data.entity.guangguang;

import com.google.gson.annotations.Expose;

/**
 * A topic of a shop or city (ShopTopicsModel, GuangHotTopicsEntity): its sid, title (shown or
 * not), images and counts.
 */
public class TopicModel {
    @Expose
    private String sid;
    @Expose
    private String title;
    /**
     * An absent key leaves this at 0.
     */
    @Expose
    private int titleIsShow;
    @Expose
    private String desc;
    @Expose
    private String img;
    @Expose
    private String img2;
    @Expose
    private int postCount;
    @Expose
    private int readCount;

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleIsShow() {
        return titleIsShow;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getImg2() {
        return img2;
    }

    public int getPostCount() {
        return postCount;
    }

    public int getReadCount() {
        return readCount;
    }
}
