package cn.alveria.model;

import android.net.Uri;

/**
 * One album (media store bucket) of the Gen-B album picker (util.AlbumUtil); id "allPhoto" stands
 * for all photos.
 */
public class AlbumModel {

    private String name;
    private String id;
    private int count;
    private Uri cover;

    public AlbumModel(String name, String id, int count, Uri cover) {
        this.name = name;
        this.id = id;
        this.count = count;
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }
}
