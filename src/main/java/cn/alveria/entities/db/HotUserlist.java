/*
 * Static helpers over one SQLite table of user rows, each tagged by a type id and a room id, with
 * the column names held as constants. Reads open the helper's readable database and hand back a
 * raw Cursor, which the caller must close. Writes match a user on the uid plus room id pair,
 * updating that row if one exists and inserting one otherwise. The list writer runs the
 * single-user write for each user inside one transaction on a shared writable database.
 */
package cn.alveria.entities.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.alveria.entities.User;
import cn.alveria.utils.Globals;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;

import java.util.List;

/**
 * HOT用戶列表
 */
public final class HotUserlist implements BaseColumns {
	public static final String TABLE_NAME = "table_hot_user_list";

	public static final String UID = "uid";
	public static final String TYPEID = "typeid";//关联类型
	public static final String ROOMID = "roomid";
	public static final String NAME = "name";
	public static final String TITLE = "title";
	public static final String QQ = "qq";
	public static final String JOBTYPE = "jobtype";
	public static final String ROOM_LORD = "room_lord";
	public static final String INFO = "info";
	public static final String WEIBO = "weibo";
	public static final String GENDER = "gender";
	public static final String JID = "jid";
	public static final String LAST = "last";
	public static final String AGE = "age";
	public static final String LOGO = "logo";
	public static final String LOGO_THUMB = "logo_thumb";
	public static final String LOGO_THUMB2 = "logo_thumb2";
	public static final String PHOTOS = "photos";
	public static final String TIME = "time";

	/**
	 * With no gender, it matches on typeid alone. When StringHelper.isValidate accepts the gender,
	 * it also binds gender as a parameter: typeid 3 with gender "f" gives "typeid='3' and gender =
	 * ?" with args ["f"].
	 */
	public static Cursor getHotUserlistByTypeId(DfaceDBHelper dbHelper,int typeid,String gender) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String selection=TYPEID+"="+typeid;
		String[] selectionArgs = null;
		if(StringHelper.isValidate(gender)) {
	    	selection=TYPEID+"='"+typeid+ "' and "+GENDER + " = ?";
	    	selectionArgs = new String[] { gender };
		}
	    return db.query(TABLE_NAME, null,selection, selectionArgs, null, null, null);
	}

	public static Cursor getHotUserlist(DfaceDBHelper dbHelper){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Type 1 rows only. The gender from Globals.getHotSex() is written into the SQL text
		// rather than bound.
		String selection=TYPEID +"='1' and "+GENDER+"='"+Globals.getHotSex()+"'";

		return db.query(TABLE_NAME, null,selection, null, null, null, null);
	}


	public static Cursor getShopUserlist(DfaceDBHelper dbHelper,String roomid){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Type 2 rows for one room. A null roomid becomes the text "null" through String.valueOf,
		// so it matches only rows holding that text.
		String selection=TYPEID +"='2' and "+ROOMID+"=?";

		return db.query(TABLE_NAME, null,selection, new String[] { String.valueOf(roomid) }, null, null, null);
	}

	/**
	 * Removes every row of the given type and returns the count reported by SQLiteDatabase.delete.
	 */
	public static int delHotListByTypeId(DfaceDBHelper dbHelper,int Typeid){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String selection = TYPEID+"='"+Typeid+"'";
		return db.delete(TABLE_NAME, selection, null);
	}

	/**
	 * Returns the number of rows updated when a match exists, or otherwise the new row id from
	 * insert, which is -1 if the insert fails.
	 */
	public static long insertOrUpdateHotUserDB(User user,int typeid,String targetid,
											   SQLiteDatabase db) {
		ContentValues userUpdateVals = user.putUserToValues();
		// These puts come after putUserToValues, so they replace any values it set under the same
		// keys.
		userUpdateVals.put(TYPEID, typeid);
		userUpdateVals.put(ROOMID, targetid);
		userUpdateVals.put(ROOM_LORD, user.getRoomLord());
		userUpdateVals.put(LOGO, user.getLogo());
		userUpdateVals.put(LOGO_THUMB, user.getLogo_thumb());
		userUpdateVals.put(LOGO_THUMB2, user.getLogo_thumb2());

		long rtnCode = -1;
		// The key is uid plus room id and does not include typeid. An existing row for the same
		// user and room under another type is updated and takes on the new typeid.
		String where = UID+"=? and "+ROOMID+"=?";
		String[] whereArgs = new String[] { String.valueOf(user.getId()), String.valueOf(targetid) };
		Cursor c = db.query(TABLE_NAME, null, where, whereArgs, null, null, null);
		// Only the row count is read from this cursor; it decides between update and insert.
		if (c != null && c.getCount() > 0)
			rtnCode = db.update(TABLE_NAME, userUpdateVals, where, whereArgs);
		else
			rtnCode = db.insert(TABLE_NAME, null, userUpdateVals);
		if (c != null)
			c.close();
		return rtnCode;
	}

	public static void insertOrUpdateHotListDB(final DfaceDBHelper dbHelper,final List<User> userList,final int typeid,
										final String targetid){
		// A null or empty list returns before any database is opened.
		if(userList == null || userList.isEmpty())
			return;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			for (final User userIndex : userList) {
				// Null entries are skipped and do not abort the batch.
				if (userIndex == null)
					continue;
				insertOrUpdateHotUserDB(userIndex, typeid, targetid, db);
			}
			// Reached only after every user has been written, so the batch commits as a whole or
			// not at all.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// endTransaction sits in the finally, so an exception from a row rolls the batch back
			// and the transaction is always closed; the error is only printed.
			if (db.inTransaction())
				db.endTransaction();
		}
	}

	/**
	 * Writes to the database; call it off the main thread.
	 */
	public static long insertOrUpdateHotUserDB(final DfaceDBHelper dbHelper,final User user,final int typeid,
									   final String targetid){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return insertOrUpdateHotUserDB(user, typeid, targetid, db);
	}
}
