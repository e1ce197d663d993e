/*
 * Gson maps the "sid" and "title" keys onto two fields, which are read through getters only.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

/**
 * A topic a post belongs to.
 */
public class PostTopicModel {

    @SerializedName("sid")
    private String sid;

    @SerializedName("title")
    private String title;

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }
}
