/*
 * Reads images from the device's external MediaStore and turns them into album and photo models
 * for an album-picking screen. getAlbumList builds the album list: a synthetic first entry with id
 * "allPhoto", then one entry per image bucket, and for each entry it runs further queries through
 * getAllPhotos, getAlbumCountById and getAlbumCoverById. Each query skips rows whose file no
 * longer exists on disk, prints and swallows exceptions, and closes its cursor in finally, so
 * callers get a partial or empty result rather than an exception. getAlbumIntent packs the
 * screen's options into an Intent.
 */
package cn.alveria.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import cn.alveria.activity.AlbumActivity;
import cn.alveria.model.AlbumItemModel;
import cn.alveria.model.AlbumModel;

import java.io.File;
import java.util.ArrayList;

public class AlbumUtil {

    /**
     * Request codes are 10000 to 10002 and result codes 20000 to 20001, so no request code equals
     * a result code.
     */
    public static final int REQUEST_ALBUM = 10000;

    public static final int REQUEST_CAMERA = 10001;

    public static final int REQUEST_CROP = 10002;

    public static final int RESULT_ALBUM_OK = 20000;

    public static final int RESULT_ALBUM_CANCLE = 20001;

    /**
     * Tags stored in each AlbumItemModel: TAG_CAMERA marks the camera placeholder that
     * getAllPhotos can prepend, TAG_PHOTO a real image.
     */
    public static final String TAG_CAMERA = "tag_camera";

    public static final String TAG_PHOTO = "tag_photo";

    /**
     * Static mutable list shared by the whole process; nothing in this class reads or writes it,
     * so its contents stay until other code changes them.
     */
    public static ArrayList<AlbumItemModel> choosedItems = new ArrayList<AlbumItemModel>();

    /**
     * The extra keys set here must match the keys AlbumActivity reads; title is stored as given,
     * including null.
     */
    public static Intent getAlbumIntent(Context context, boolean enableCamera, boolean enableMultiChoice, boolean enableCrop, String title) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("enableCamera", enableCamera);
        intent.putExtra("enableMultiChoice", enableMultiChoice);
        intent.putExtra("enableCrop", enableCrop);
        intent.putExtra("title", title);
        return intent;
    }

    public static ArrayList<AlbumModel> getAlbumList(Context ctx) {
        ArrayList<AlbumModel> albumModelList = new ArrayList<AlbumModel>();
        // The all-photos entry always comes first. Its count is the size of getAllPhotos(ctx,
        // false), so it counts only existing files of at least 30720 bytes, while its cover can be
        // any existing image.
        AlbumModel allPhotoModel = new AlbumModel("全部照片", "allPhoto", getAllPhotos(ctx, false).size(), getAlbumCoverById(ctx, "allPhoto"));
        albumModelList.add(allPhotoModel);
        Cursor cursor = null;
        try
        {
            String items [] = { Media.DATA, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME };
            // Sorting by DATE_ADDED descending places each bucket at the position of its newest
            // image.
            cursor = ctx.getContentResolver()
                    .query(Media.EXTERNAL_CONTENT_URI, items, null, null,
                            Media.DATE_ADDED + " DESC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String albumName = cursor.getString(cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                    String albumId = cursor.getString(cursor.getColumnIndex(Media.BUCKET_ID));
                    // Every image row repeats its bucket id, so isAlbumAdded skips buckets already
                    // listed; each new bucket costs two further queries, one for the count and one
                    // for the cover.
                    if (!isAlbumAdded(albumModelList, albumId)) {
                        AlbumModel albumModel = new AlbumModel(albumName, albumId, getAlbumCountById(ctx, albumId), getAlbumCoverById(ctx, albumId));
                        albumModelList.add(albumModel);
                    }
                }
            }
        }

        catch (Exception e)
        {
            // On error the list keeps the entries gathered so far, which always include the
            // all-photos entry.
            e.printStackTrace();
        }

        finally
        {
            if (cursor != null) {
                try {
                    // A failure to close is ignored; the list is returned either way.
                    cursor.close();
                } catch (Exception e){
                }
            }
        }
        return albumModelList;
    }

    public static ArrayList<AlbumItemModel> getAllPhotos(Context ctx, boolean enableCamera) {
        ArrayList<AlbumItemModel> allofPhotos = new ArrayList<AlbumItemModel>();
        // With enableCamera true, element 0 is a camera placeholder with a null uri and zero size
        // and dimensions, so callers that index real photos must offset by one.
        if (enableCamera) {
            AlbumItemModel albumCameraModel = new AlbumItemModel(null, false, TAG_CAMERA, 0, 0, 0);
            allofPhotos.add(albumCameraModel);
        }
        Cursor cursor = null;
        try
        {
            String items [] = { Media.DATA, Media.SIZE, Media.WIDTH, Media.HEIGHT };
            // The selection becomes "_size>=30720", so only images of at least 30 KiB (30 × 1024
            // bytes) are returned, newest first.
            cursor = ctx.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, items, "_size>=" + 30 * 1024, null, Media.DATE_ADDED + " DESC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    File imgFile = new File(cursor.getString(cursor.getColumnIndex(Media.DATA)));
                    // MediaStore can still hold rows for files deleted from disk; those rows are
                    // dropped here.
                    if (imgFile.exists()) {
                        Uri imgUri = Uri.fromFile(imgFile);
                        int imgSize = cursor.getInt(cursor.getColumnIndex(Media.SIZE));
                        int imgWidth = cursor.getInt(cursor.getColumnIndex(Media.WIDTH));
                        int imgHeight = cursor.getInt(cursor.getColumnIndex(Media.HEIGHT));
                        AlbumItemModel albumPhotoModel = new AlbumItemModel(imgUri, false, TAG_PHOTO, imgSize, imgWidth, imgHeight);
                        allofPhotos.add(albumPhotoModel);
                    }
                }
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e){
                }
            }
        }
        return allofPhotos;
    }

    public static ArrayList<AlbumItemModel> getAlbumById(Context ctx, String albumId) {
        ArrayList<AlbumItemModel> photosOfAlbum = new ArrayList<AlbumItemModel>();
        Cursor cursor = null;
        try
        {
            String items [] = { Media.DATA, Media.SIZE, Media.WIDTH, Media.HEIGHT };
            // albumId is passed as a bound argument, so it is matched literally; unlike
            // getAllPhotos, no size filter applies and no camera placeholder is added.
            cursor = ctx.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, items, Media.BUCKET_ID + " = ?", new String[] { albumId }, Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    File imgFile = new File(cursor.getString(cursor.getColumnIndex(Media.DATA)));
                    if (imgFile.exists()) {
                        Uri imgUri = Uri.fromFile(imgFile);
                        int imgSize = cursor.getInt(cursor.getColumnIndex(Media.SIZE));
                        int imgWidth = cursor.getInt(cursor.getColumnIndex(Media.WIDTH));
                        int imgHeight = cursor.getInt(cursor.getColumnIndex(Media.HEIGHT));
                        AlbumItemModel photo = new AlbumItemModel(imgUri, false, TAG_PHOTO, imgSize, imgWidth, imgHeight);
                        photosOfAlbum.add(photo);
                    }
                }
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        finally
        {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e){
                }
            }
        }
        return photosOfAlbum;
    }

    /**
     * Counts only rows whose file exists, so the result can be lower than the bucket's MediaStore
     * row count; returns 0 for an unknown id or when the query fails.
     */
    public static int getAlbumCountById(Context ctx, String albumId) {
        int albumCount = 0;
        Cursor cursor = null;
        try
        {
            String items [] = { Media.DATA };
            // The DATE_MODIFIED sort has no effect on the count.
            cursor = ctx.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, items, Media.BUCKET_ID + " = ?", new String[] { albumId }, Media.DATE_MODIFIED);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    File imgFile = new File(cursor.getString(cursor.getColumnIndex(Media.DATA)));
                    if (imgFile.exists()) {
                        albumCount++;
                    }
                }
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        finally
        {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return albumCount;
    }

    /**
     * Returns the uri of the newest existing image, across all images for "allPhoto" or within the
     * bucket otherwise; null when none exists or a query fails. A null id throws inside the try
     * and so also yields null.
     */
    private static Uri getAlbumCoverById(Context ctx, String id) {
        Uri coverUri = null;
        Cursor cursor = null;
        try
        {
            if (id.equals("allPhoto")) {
                String items[] = {
                        Media.DATA
                };
                cursor = ctx.getContentResolver().query(
                        Media.EXTERNAL_CONTENT_URI,
                        items,
                        null,
                        null, Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        File imgFile = new File(cursor.getString(cursor.getColumnIndex(Media.DATA)));
                        if (imgFile.exists()) {
                            coverUri = Uri.fromFile(imgFile);
                            // Rows arrive newest first, so the first existing file is the cover
                            // and the loop stops there.
                            break;
                        }
                    }
                }
            } else {
                String items[] = {
                        Media.DATA
                };
                cursor = ctx.getContentResolver().query(
                        Media.EXTERNAL_CONTENT_URI,
                        items,
                        Media.BUCKET_ID + " = ?",
                        new String[]{id}, Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        File imgFile = new File(cursor.getString(cursor.getColumnIndex(Media.DATA)));
                        if (imgFile.exists()) {
                            coverUri = Uri.fromFile(imgFile);
                            break;
                        }
                    }
                }
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        finally
        {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e){
                }
            }
        }
        return coverUri;
    }

    /**
     * Scans every model without stopping early and returns true if any id equals albumId; each
     * model in the list must have a non-null id, or equals throws.
     */
    private static boolean isAlbumAdded(ArrayList<AlbumModel> models, String albumId) {
        boolean isAdded = false;
        for (AlbumModel model : models) {
            if (model.getId().equals(albumId)) {
                isAdded = true;
            }
        }
        return isAdded;
    }
}
