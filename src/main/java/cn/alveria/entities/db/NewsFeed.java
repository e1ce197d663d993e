/*
 * Maps a feed table in which jid1 holds the owner's entries and jid2 the other party, along with a
 * mutable object that mirrors one row. genNewsFeed fills that object from a cursor on the join
 * built by getNewsFeedList, which also brings in birthday and gender from the user info table. The
 * static methods delete, update status, time and the other party's name, page through the feed,
 * and count rows. A row counts as unread when its status equals StatusE.DELIVERED.
 */
package cn.alveria.entities.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.alveria.utils.sqlite.DfaceDBHelper;

public final class NewsFeed implements BaseColumns {
	public static final String TABLE_NAME = "table_news_feed";

	public static final String PACKETID = "packet_id";
	public static final String JID1 = "jid1";
	public static final String JID2 = "jid2";
	public static final String MESSAGE = "message";
	public static final String TIME = "time";
	public static final String STATUS = "status";
	public static final String EXT_ID = "ext_id";
	public static final String TYPE_DETAIL = "type_detail";
	public static final String USERNAME2  = "name2"; // 其他人
	public static final String USERNAME1  = "name1"; // 自己
	public static final String SID  = "sid";
	public static final String SNAME  = "sname";
	public static final String PATH_NUM  = "path_num";
	public static final String THUMB2S  = "thumb2s";
	public static final String LARGE_IMAGES  = "largeImages";

	public String packetId;
	public String jid1;
	public String jid2;
	public String name2; // 其他人
	public String name1; // 自己
	public String message;
	public Long time;
	public int typeDetail;
	public StatusE status;
	public String extId;
	public String sid;
	public String sname;
	/**
	 * These two fields have no column in this table and are filled only from the user info join.
	 */
	public String birthday2;
	public String gender2;
	/**
	 * Holds the row's _ID.
	 */
	public long rowId;
	private int pathNum;
	private String thumb2s;
	private String largeImages;


	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public String getJid1() {
		return jid1;
	}

	public void setJid1(String jid1) {
		this.jid1 = jid1;
	}

	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public String getJid2() {
		return jid2;
	}

	public void setJid2(String jid2) {
		this.jid2 = jid2;
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}


	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public int getTypeDetail() {
		return typeDetail;
	}

	public void setTypeDetail(int typeDetail) {
		this.typeDetail = typeDetail;
	}

	public StatusE getStatus() {
		return status;
	}

	public void setStatus(StatusE status) {
		this.status = status;
	}

	public String getBirthday2() {
		return birthday2;
	}

	public void setBirthday2(String birthday2) {
		this.birthday2 = birthday2;
	}

	public String getGender2() {
		return gender2;
	}

	public void setGender2(String gender2) {
		this.gender2 = gender2;
	}

	public long getRowId() {
		return rowId;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public String getExtId() {
		return extId;
	}

	public void setExtId(String extId) {
		this.extId = extId;
	}
	public String getSid() {
		return sid;
	}
	public String getSname() {
		return sname;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}

	public int getPathNum() {
		return pathNum;
	}

	public void setPathNum(int pathNum) {
		this.pathNum = pathNum;
	}

	public String getThumb2s() {
		return thumb2s;
	}

	public void setThumb2s(String thumb2s) {
		this.thumb2s = thumb2s;
	}

	public void setLargeImages(String largeImages) {
		this.largeImages = largeImages;
	}

	public String getLargeImages() {
		return largeImages;
	}

	/**
	 * The cursor must already sit on a row and must expose every column read here, including
	 * birthday and gender, which only the join in getNewsFeedList provides.
	 */
	public static NewsFeed genNewsFeed(Cursor cc){
		NewsFeed nf = new NewsFeed();
		// The _ID is read as an int and then widened to the long field.
		nf.setRowId(cc.getInt(cc.getColumnIndex(NewsFeed._ID)));
		nf.setPacketId(cc.getString(cc.getColumnIndex(NewsFeed.PACKETID)));
		nf.setJid1(cc.getString(cc.getColumnIndex(NewsFeed.JID1)));
		nf.setJid2(cc.getString(cc.getColumnIndex(NewsFeed.JID2)));
		nf.setName1(cc.getString(cc.getColumnIndex(NewsFeed.USERNAME1)));
		nf.setName2(cc.getString(cc.getColumnIndex(NewsFeed.USERNAME2)));
		nf.setTime(cc.getLong(cc.getColumnIndex(NewsFeed.TIME)));
		nf.setTypeDetail(cc.getInt(cc.getColumnIndex(NewsFeed.TYPE_DETAIL)));
		int code = cc.getInt(cc.getColumnIndex(NewsFeed.STATUS));
		// The stored integer code is turned back into a status through StatusE.fromInt.
		nf.setStatus(StatusE.fromInt(code));
		nf.setMessage(cc.getString(cc.getColumnIndex(NewsFeed.MESSAGE)));
		nf.setExtId(cc.getString(cc.getColumnIndex(NewsFeed.EXT_ID)));
		nf.setSid(cc.getString(cc.getColumnIndex(NewsFeed.SID)));
		nf.setSname(cc.getString(cc.getColumnIndex(NewsFeed.SNAME)));
		// birthday and gender come from the joined user info table
		nf.setBirthday2(cc.getString(cc.getColumnIndex("birthday")));
		nf.setGender2(cc.getString(cc.getColumnIndex("gender")));
		nf.setPathNum(cc.getInt(cc.getColumnIndex(NewsFeed.PATH_NUM)));
		nf.setThumb2s(cc.getString(cc.getColumnIndex(NewsFeed.THUMB2S)));
		nf.setLargeImages(cc.getString(cc.getColumnIndex(NewsFeed.LARGE_IMAGES)));
		return nf;
	}

	/**
	 * Returns the number of rows deleted for that packet id.
	 */
	public static int delNewsFeedByPacketId(final DfaceDBHelper dbHelper,String packetId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String selection = NewsFeed.PACKETID+"=?";
		return db.delete(TABLE_NAME, selection, new String[] { String.valueOf(packetId) });
	}

	public static long updateAllNewsFeedStatus(final DfaceDBHelper dbHelper,String jid,
                                               final StatusE status){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The status threshold is built into the SQL from the string form of status, while the
		// value written is status.getCode(). Only rows of jid below that threshold change, and the
		// method returns how many did.
		String where = NewsFeed.JID1 + "=?"
							+ " AND "+NewsFeed.STATUS+" < " + status;
		ContentValues cv = new ContentValues();
		cv.put(NewsFeed.STATUS, status.getCode());
		return db.update(TABLE_NAME, cv, where, new String[] { String.valueOf(jid) });
	}

	public static long updateNewsFeedTime(final DfaceDBHelper dbHelper,
                                          final String jid1,final long time){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Every row of jid1 gets the same time, not only the newest.
		String where = NewsFeed.JID1 + "=?";
		ContentValues cv = new ContentValues();
		cv.put(NewsFeed.TIME, time);
		return db.update(TABLE_NAME, cv, where, new String[] { String.valueOf(jid1) });
	}

	public static long updateAllNewsFeedUsername2(final DfaceDBHelper dbHelper,
												  String jid1,String jid2,String username){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Renames the other party on all rows for the jid1 and jid2 pair.
		String where = NewsFeed.JID1 + "=?"
				+ " AND "+NewsFeed.JID2+"=?";
		ContentValues cv = new ContentValues();
		cv.put(NewsFeed.USERNAME2, username);
		return db.update(TABLE_NAME, cv, where,
				new String[] { String.valueOf(jid1), String.valueOf(jid2) });
	}

	public static Cursor getNewsFeedList(final DfaceDBHelper dbHelper,String jid1, String time) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String order = "feed." + NewsFeed.TIME + " DESC ";
		String where = "feed." + NewsFeed.JID1 + "=?";
		// time must be a numeric string, since Long.parseLong throws on null or non-numeric input.
		Long timeL = Long.parseLong(time);
		// A value above zero pages backwards in time: "5000" selects only rows with time below
		// 5000. "0" returns the first page.
		if (timeL > 0) {
			where += " AND feed." + NewsFeed.TIME + "<" + time;
		}
		String connect = "feed." + NewsFeed.JID2 + "=userinfo.jid";

		// The LEFT JOIN keeps feed rows that have no user info, leaving the userinfo columns null.
		// Each call returns at most 20 rows, newest first.
		String sql = "SELECT feed.*, userinfo.* FROM " + NewsFeed.TABLE_NAME
				+ " AS feed LEFT JOIN table_userinfo"
				+ " AS userinfo ON " + connect + " WHERE " + where
				+ " ORDER BY " + order + " LIMIT 20";

		return db.rawQuery(sql, new String[] { String.valueOf(jid1) });
	}

	public static long getTotalUnreadedNewsFeed(final DfaceDBHelper dbHelper,String jid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String column = "count(*)";
		String where = NewsFeed.JID1 + "=? AND "
						+ NewsFeed.STATUS + "=" + StatusE.DELIVERED;

		String sql = "SELECT " + column + " FROM "
				+ NewsFeed.TABLE_NAME + " WHERE " + where;
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(jid) });
		long countSQL = 0;
		try {
			if (cursor.moveToFirst()){
				// count(*) yields a single row, so column 0 is the total.
				countSQL = cursor.getLong(0);
			}

		} catch (Exception e) {
		} finally {
			// Any exception while reading leaves the count at 0, and the cursor is still closed
			// here.
			cursor.close();
		}
		return countSQL;
	}

	public static Cursor getTotalNewsFeedStatistics(final DfaceDBHelper dbHelper,String jid1){
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String column = "count(*), " + NewsFeed.USERNAME2 + ", "
				+ NewsFeed.MESSAGE + ", " + NewsFeed.TIME + ", "
				+ NewsFeed.TYPE_DETAIL;
		String where = NewsFeed.JID1 + "=?";
		String order = NewsFeed.TIME+" DESC ";
		// count(*) makes this a single-row result whose other columns come from the table for the
		// same jid1. The caller owns the returned cursor.
		String sql = "SELECT " + column+" FROM "+NewsFeed.TABLE_NAME+" WHERE "+where
				+" ORDER BY "+order+" LIMIT 1 " ;
		return db.rawQuery(sql, new String[] { String.valueOf(jid1) });
	}

	public static int getCountOfUnread(final DfaceDBHelper dbHelper,String jid){
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Counts the same rows as getTotalUnreadedNewsFeed but returns the total as an int.
		String sql = "SELECT count(*) FROM "+NewsFeed.TABLE_NAME+" WHERE " + NewsFeed.JID1 + "=?"
				+ " AND status=" + StatusE.DELIVERED;
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(jid) });

		int result = 0;
		try{
			if(cursor.moveToFirst()){
				result = cursor.getInt(0);
			}
		}catch(Exception e){
		}finally{
			cursor.close();
		}
		// Returns 0 when there are no rows or the read fails.
		return result;
	}
}
