/*
 * Stores visit records that tie a user to a room, with coordinates, a BSSID, a time and counters.
 * getLastTrace returns the newest records as maps with one per room, and getLastestRoom returns
 * room ids newest first without removing repeats. insertOrUpdateTrace writes a record keyed by the
 * user and room pair. Read errors are printed and give null, and a failed write gives -1.
 */
package cn.alveria.entities.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.alveria.utils.sqlite.DfaceDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class LastLoc implements BaseColumns {
	public static final String TABLE_NAME = "table_trace";

	public static final String USER_ID = "user_id";
	public static final String ROOM_ID = "room_id";
	public static final String ROOM_NAME = "room_name";
	public static final String LAT = "lat";
	public static final String LNG = "lng";
	public static final String BSSID = "bssid";
	public static final String TIME_LONG = "time_long";
	public static final String DISTANCE = "distance";
	public static final String VISIT = "visit";
	public static final String USERS = "users";
	public static final String TYPE = "type";
	public static final String OD = "od";
	public static final String HAS_MENU = "has_menu";

	public static List<Map<String, Object>> getLastTrace(final DfaceDBHelper dbHelper,String userid,int limit){
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String selection = USER_ID + "=?";
		// Grouping by room id gives at most one result row per room.
		String groupBy = ROOM_ID;
		String orderBy = TIME_LONG + " DESC";
		// The limit is appended to the ORDER BY argument: limit 5 gives "time_long DESC LIMIT 5".
		String limitStr = " LIMIT " + limit;

		// Stays null when there are no rows, so callers get null rather than an empty list.
		List<Map<String, Object>> records = null;
		Cursor cc = null;
		try {
			cc = db.query(TABLE_NAME, null,selection,
					new String[] { userid }, groupBy, null, orderBy + limitStr);

			if (cc.moveToFirst()) {
				records = new ArrayList<Map<String, Object>>();
				cc.moveToFirst();
				while (!cc.isAfterLast()) {
					Map<String, Object> trace = new HashMap<String, Object>();
					// The _ID is read as a string, while lat and lng are read as floats.
					trace.put(LastLoc._ID, cc.getString(cc.getColumnIndex(LastLoc._ID)));
					trace.put(USER_ID, cc.getString(cc.getColumnIndex(USER_ID)));
					trace.put(ROOM_ID, cc.getString(cc.getColumnIndex(ROOM_ID)));
					trace.put(ROOM_NAME, cc.getString(cc.getColumnIndex(ROOM_NAME)));
					trace.put(LAT, cc.getFloat(cc.getColumnIndex(LAT)));
					trace.put(LNG, cc.getFloat(cc.getColumnIndex(LNG)));
					trace.put(BSSID, cc.getString(cc.getColumnIndex(BSSID)));
					trace.put(TIME_LONG, cc.getLong(cc.getColumnIndex(TIME_LONG)));
					trace.put(DISTANCE, cc.getString(cc.getColumnIndex(DISTANCE)));
					trace.put(VISIT, cc.getInt(cc.getColumnIndex(VISIT)));
					trace.put(USERS, cc.getInt(cc.getColumnIndex(USERS)));
					trace.put(TYPE, cc.getInt(cc.getColumnIndex(TYPE)));
					trace.put(HAS_MENU, cc.getInt(cc.getColumnIndex(HAS_MENU)));
					records.add(trace);
					cc.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the partly built list is dropped and null is returned.
			records = null;
		} finally {
			if (cc != null) {
				cc.close();
			}
		}
		return records;
	}

	public static List<String> getLastestRoom(final DfaceDBHelper dbHelper,String userid,int limit){
		//不考虑limit约束去掉重复room id之后的值个数有可能小于等于limit
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String selection = USER_ID + "=?";
		String orderBy = TIME_LONG + " DESC";
		// No GROUP BY here, so a room visited several times takes several of the limit slots.
		String limitStr = " LIMIT " + limit;

		List<String> rids = null;
		Cursor cc = null;
		try {
			cc = db.query(TABLE_NAME, null,selection,
			        new String[] { userid }, null, null, orderBy + limitStr);

			if (cc.moveToFirst()) {
				rids = new LinkedList<String>();
				int rid_index = cc.getColumnIndex(ROOM_ID);
				do{
					rids.add(cc.getString(rid_index));
				}while (cc.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Errors give null, and so does a query with no rows, because rids is created only on
			// the first row.
			return null;
		} finally {
			if (cc != null) cc.close();
		}
		return rids;
	}

	/**
	 * Only user_id and room_id decide between update and insert. The insert uses cv alone, so cv
	 * must carry both columns for a later call to find the row. Returns the number of rows
	 * updated, the new row id, or -1 after an exception.
	 */
	public static long insertOrUpdateTrace(final DfaceDBHelper dbHelper,
                                           final String user_id,
                                           final String room_id,
                                           final ContentValues cv){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String where = USER_ID + "=?" + " AND " + ROOM_ID + "=?";
		Cursor cc = null;
		long rc = -1;
		try {
			cc = db.query(TABLE_NAME, null, where, new String[] { user_id,
					room_id }, null, null, null);
			if (cc != null && cc.getCount() > 0) {
				rc = db.update(TABLE_NAME, cv, where, new String[] { user_id,
						room_id });
			} else {
				rc = db.insert(TABLE_NAME, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cc != null) cc.close();
		}
		return rc;
	}
}
