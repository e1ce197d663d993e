/*
 * Reads the device's images from the external media store, newest first, into one album, and
 * builds two more views from that result: an album of only the large items and one album per
 * storage bucket. Both derived views hold the same item objects as the source album rather than
 * copies, and they keep its order. The source album stores each bucket's ID and name in the item's
 * label and tag, and the grouping step reads them back from there, so the two must stay in step.
 * Small helpers give the public Pictures directory and a timestamped name for new image files.
 */
package cn.alveria.module.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.alveria.media.parcel.MediaItem;
import cn.alveria.module.album.model.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumLoader {

    /**
     * Like the other album factories here, it passes a null bucket ID, so the album is not tied to
     * any one folder.
     */
    public static Album createAllPhotosAlbum() {
        return new Album("全部照片", null);
    }

    // 先正常读出所有的照片，再进行过滤
    public static Album createAllImagesAlbum() {
        return new Album("全部图片", null);
    }

    /**
     * Missing rows or a null cursor leave the album empty rather than failing; only rows whose
     * file still exists on disk are kept.
     */
    public static Album loadAllImages(Context context) {
        Album allImages = createAllImagesAlbum();

        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        };

        ContentResolver contentResolver = context.getContentResolver();
        // Sorting by date added, descending, puts the newest image at index 0, which later becomes
        // each album's cover.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    // The media store can still list files that were deleted from disk, so such
                    // rows are skipped instead of producing broken items.
                    if (!file.exists()) {
                        continue;
                    }
                    String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    MediaItem mediaItem = new MediaItem(Uri.fromFile(file), false, "tag_photo", size);
                    mediaItem.setWidth(width);
                    mediaItem.setHeight(height);
                    // Bucket ID goes into the label and bucket name into the tag; groupByBucket
                    // keys on the label and names each album from the tag.
                    mediaItem.setLabel(bucketId);
                    mediaItem.setTag(bucketName);
                    allImages.addPhoto(mediaItem);
                }
            } finally {
                // Closed in finally so an exception while reading rows does not leak the cursor.
                cursor.close();
            }
        }
        return allImages;
    }

    /**
     * Builds a new album with the same title as createAllPhotosAlbum and the same relative order,
     * adding the source's item objects themselves; a null source throws IllegalArgumentException.
     */
    public static Album filterLargeImages(Album albums) {
        if (albums == null) {
            throw new IllegalArgumentException("album is null");
        } else {
            Album filtered = new Album("全部照片", null);
            for (int i = 0; i < albums.getPhotoCount(); i++) {
                MediaItem mediaItem = albums.getPhoto(i);
                // keep only images of at least 30 KB
                if (mediaItem.getIndex() >= 30720)
                    filtered.addPhoto(mediaItem);
            }
            return filtered;
        }
    }

    /**
     * One pass with a map from label to album: labels A, B, A yield two albums in the order [A
     * with 2 items, B with 1], so buckets appear in order of their first, newest item. Because
     * HashMap accepts a null key, items with no label fall into a single album together.
     */
    public static ArrayList<Album> groupByBucket(Album albums) {
        if (albums == null) {
            throw new IllegalArgumentException("album is null");
        } else {
            HashMap<String, Album> map = new HashMap<>();
            ArrayList<Album> bucketAlbums = new ArrayList<>();
            for (int i = 0; i < albums.getPhotoCount(); i++) {
                MediaItem mediaItem = albums.getPhoto(i);
                Album album = map.get(mediaItem.getLabel());
                if (album == null) {
                    album = new Album(mediaItem.getTag(), mediaItem.getLabel());
                    map.put(mediaItem.getLabel(), album);
                    bucketAlbums.add(album);
                }
                album.addPhoto(mediaItem);
            }
            return bucketAlbums;
        }
    }

    public static File getPicturesDirectory(Context context) {
        return Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_PICTURES);
    }

    /**
     * Produces "ll_photo_" plus the current millisecond count plus ".jpg"; two calls within the
     * same millisecond return the same name.
     */
    public static String createImageFileName() {
        return "ll_photo_" + System.currentTimeMillis() + ".jpg";
    }

}
