/*
 * Keeps a SQLite table of pending image uploads, one row per upload, each tagged with the current
 * user's id from SelfInfo. InsertUploadData writes a row from an UploadQiniuData, RemoveUploadData
 * deletes that user's rows by upload key, and getUploadList reads the user's rows back as
 * UploadQiniuData objects. Every method gets its database handle from the DfaceDBHelper it is
 * given.
 */
package cn.alveria.entities.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.utils.Globals;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;

import java.util.HashMap;
import java.util.Map;

public final class UploadQiniuImageListTable implements BaseColumns {

	public static final String TABLE_NAME = "table_upload_image_list";
	public static final String TABLE_NAME_TEMP = "__temp__table_upload_image_list";

	/**
	 * Owner column; inserts, deletes and getUploadList all match it against SelfInfo's current id,
	 * so rows of another account are left alone.
	 */
	public static final String MYID = "myid";

	public static final String FROM = "upload_from";
	public static final String PATH = "upload_path";// 本地图片绝对路径
	public static final String UPLOAD_IMAGE = "uploadImage";
	public static final String UPLOAD_TOKEN = "uploadToken";
	public static final String KEY = "upload_key";
	public static final String URI = "upload_uri";
	public static final String EXTRA = "qiniu_extra";
	public static final String WEIXIN_TIMELINE = "weixin_timeline";
	public static final String TIME = "upload_time";
	
	/**
	 * One row without the owner id; time only carries a value when read back, because inserts
	 * store their own timestamp.
	 */
	public static class UploadQiniuData{
		public String from;
		public String path;// 本地图片绝对路径
		public String uploadImage;
		public String uploadToken;
		public String key;
		public String uri;
		public String extra;
		public int weixin_timeline;
		public long time;
	}
	
	/**
	 * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails, or 0
	 * for null data without opening the database.
	 */
	public static long InsertUploadData(UploadQiniuData data, DfaceDBHelper dbHelper) {
		if (data == null) {
			return 0;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(MYID, SelfInfo.getInstance().getId());
		values.put(FROM, data.from);
		values.put(PATH, data.path);
		values.put(UPLOAD_IMAGE, data.uploadImage);
		values.put(UPLOAD_TOKEN, data.uploadToken);
		values.put(KEY, data.key);
		values.put(URI, data.uri);
		values.put(EXTRA, data.extra);
		values.put(WEIXIN_TIMELINE, data.weixin_timeline);
		// data.time is ignored; the stored time is taken at insert.
		values.put(TIME, Globals.getCurrentOffsetTime());
		
		long result = db.insert(TABLE_NAME, null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
		return result;
	}

	/**
	 * Returns the number of deleted rows; an empty key returns 0 without touching the database.
	 */
	public static long RemoveUploadData(String key,
			DfaceDBHelper dbHelper) {
		if (StringHelper.isEmpty(key)) {
			return 0;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		
		String where = KEY + "=? and " + MYID + "=?";
		long result = db.delete(TABLE_NAME, where,
				new String[]{key, String.valueOf(SelfInfo.getInstance().getId())});

		db.setTransactionSuccessful();
		db.endTransaction();
		return result;
	}
	/**
	 * Returns every row of the table for all users, in no set order; the caller must close the
	 * cursor.
	 */
	public static Cursor getList(DfaceDBHelper dbHelper, String jid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "SELECT * FROM " + TABLE_NAME;
		return db.rawQuery(sql, null);
	}
	/**
	 * Returns an empty map when the user has no rows. Rows sharing one uploadImage value collapse:
	 * the row read later replaces the earlier, so two such rows give a map of size 1.
	 */
	public static Map<String, UploadQiniuData> getUploadList(DfaceDBHelper dbHelper) {
		Map<String, UploadQiniuData> resultMap = new HashMap<String, UploadQiniuImageListTable.UploadQiniuData>();
		UploadQiniuData data;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String where = MYID + "=?";
		Cursor cursor = db.query(TABLE_NAME, null, where,
				new String[]{String.valueOf(SelfInfo.getInstance().getId())}, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			// moveToNext runs once per pass, so each of the getCount rows is read once.
			for (int i = 0; i < cursor.getCount(); i++) {
				data = new UploadQiniuData();
				data.from = cursor.getString(cursor.getColumnIndex(FROM));
				data.path = cursor.getString(cursor.getColumnIndex(PATH));
				data.uploadImage = cursor.getString(cursor
						.getColumnIndex(UPLOAD_IMAGE));
				data.uploadToken = cursor.getString(cursor.getColumnIndex(UPLOAD_TOKEN));
				data.key = cursor.getString(cursor.getColumnIndex(KEY));
				data.uri = cursor.getString(cursor.getColumnIndex(URI));
				data.extra = cursor.getString(cursor.getColumnIndex(EXTRA));
				data.weixin_timeline = cursor.getInt(cursor.getColumnIndex(WEIXIN_TIMELINE));
				data.time = cursor.getLong(cursor.getColumnIndex(TIME));
				resultMap.put(data.uploadImage,data);
				cursor.moveToNext();
			}
		}
		// All values are already copied into the map, so the cursor can close before returning.
		if (cursor != null) {
			cursor.close();
		}
		
		return resultMap;
	}
}
