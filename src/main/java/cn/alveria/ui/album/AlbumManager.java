/*
 * Builds a map of image albums from the device's external MediaStore, one per bucket id, plus a
 * synthetic "All" album. init must run before getAlbums returns anything, and it rebuilds the map
 * on each call.
 */
package cn.alveria.ui.album;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumManager {
	interface CallBack {

		void onFinish();

	}

	static final String ALBUM_ID_FOR_ALL_IMAGES = "all_images";

	private Album allImagesAlbum;
	private Map<String, Album> albums = new HashMap<String, Album>(); // bucketId -> Album

	AlbumManager() {
		initAllImagesAlbum();
	}

	private void initAllImagesAlbum() {
		allImagesAlbum = new Album();
		allImagesAlbum.setId(ALBUM_ID_FOR_ALL_IMAGES);
		allImagesAlbum.setName("All");
	}

	/**
	 * Each image row is visited, so a bucket of 50 images still yields one album; query errors are
	 * swallowed and skip the callback.
	 */
	void init(Context ctx, final CallBack cb) {
		if (!albums.isEmpty()) {
			albums.clear();
		}
		Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String imageBucket[] = {MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
		Cursor cursor = null;
		try {
			cursor = ctx.getContentResolver().query(imagesUri, imageBucket, null, null, null);
			if (cursor.moveToFirst()) {
				int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
				int bucketColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
				do {
					String bucketId = cursor.getString(bucketIdColumn);
					String bucketDisplayName = cursor.getString(bucketColumn);
					// Duplicate bucket ids keep the display name from their first row.
					if (!albums.containsKey(bucketId)) {
						Album album = new Album();
						album.setId(bucketId);
						album.setName(bucketDisplayName);
						albums.put(bucketId, album);
					}
				} while (cursor.moveToNext());
			}
			// The callback runs only after a complete scan, even when no rows were found.
			if (null != cb) {
				cb.onFinish();
			}
		} catch (Exception e) {
		} finally {
			// cursor may be null if the query failed; the close error is ignored.
			try {
				cursor.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns null when no albums exist; otherwise with two buckets it returns three albums, "All"
	 * at index 0 followed by the buckets in map order.
	 */
	List<Album> getAlbums() {
		List<Album> res = null;
		if (!albums.isEmpty()) {
			res = new ArrayList<Album>(albums.values());
			res.add(0, allImagesAlbum);
		}
		return res;
	}
}
