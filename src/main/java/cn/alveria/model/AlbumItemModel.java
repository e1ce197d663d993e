package cn.alveria.model;

import android.net.Uri;

/**
 * One tile of the Gen-B album picker (util.AlbumUtil): a photo (tag "tag_photo"), the camera tile
 * ("tag_camera") or the "add" tile of the send screens; uri is null for the last two.
 */
public class AlbumItemModel {

    private Uri uri;
    private boolean choosed;
    private String tag;
    private int size;
    private int width;
    private int height;

    public AlbumItemModel(Uri uri, boolean choosed, String tag, int size, int width, int height) {
        this.uri = uri;
        this.choosed = choosed;
        this.tag = tag;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public String getTag() {
        return tag;
    }
}
