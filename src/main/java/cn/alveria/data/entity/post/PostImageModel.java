/*
 * Gson reads url, width and height from the matching keys. A missing size stays 0, so a layout
 * that divides height by width, such as 600 / 800 for an aspect ratio, must guard against a zero
 * width.
 */
package cn.alveria.data.entity.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A post picture with its size in pixels.
 */
public class PostImageModel {

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("width")
    private int width;

    @Expose
    @SerializedName("height")
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
