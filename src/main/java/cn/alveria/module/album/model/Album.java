/*
 * Holds a named list of media items in the order they were added, optionally tied to a storage
 * bucket ID, and uses the first item as the cover.
 */
package cn.alveria.module.album.model;

import cn.alveria.media.parcel.MediaItem;

import java.util.ArrayList;

//相册显示所有照片时，是一个Album
//如果分文件夹时，同一个文件夹的照片，形成一个Album
public class Album {

    private String name;
    private String bucketId;
    private ArrayList<MediaItem> photos;

    public Album(String name, String bucketId) {
        photos = new ArrayList<>();
        this.name = name;
        this.bucketId = bucketId;
    }

    public String getName() {
        return name;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void addPhoto(MediaItem item) {
        photos.add(item);
    }

    /**
     * Valid indexes run from 0 to getPhotoCount() - 1; anything else throws from the list.
     */
    public MediaItem getPhoto(int index) {
        return photos.get(index);
    }

    public int getPhotoCount() {
        return photos.size();
    }

    /**
     * Returns null for an empty album, otherwise the first item added, which is the newest when
     * items arrive in date-descending order.
     */
    public MediaItem getCover() {
        return photos.size() == 0 ? null : photos.get(0);
    }
}
