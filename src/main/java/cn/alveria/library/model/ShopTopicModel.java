/*
 * One topic with its id, title, image and two counts, mapped field by field by Gson and read
 * through getters. ShopTopicsModel and TopicsSearchModel both list it.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * One topic of a shop (shop topics list).
 */
public class ShopTopicModel {

    @SerializedName("sid")
    private String sid;

    @SerializedName("title")
    private String title;

    @SerializedName("img")
    private String img;

    /**
     * The counts arrive under camel-case keys and are primitive ints, so a missing count reads as
     * 0.
     */
    @SerializedName("postCount")
    private int postCount;

    @SerializedName("readCount")
    private int readCount;

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getPostCount() {
        return postCount;
    }

    public int getReadCount() {
        return readCount;
    }
}
