package cn.alveria.module.shop.issuepost.model;

import android.net.Uri;

/**
 * An image of a post being written: where it is and its pixel size.
 */
public class PhotoModel {

    private Uri uri;
    private int width;
    private int height;

    public PhotoModel(Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    public Uri getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
