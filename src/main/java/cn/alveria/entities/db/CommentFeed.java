/*
 * Persists comment feed entries in a SQLite table and reads them back as objects, cursors,
 * aggregates or raw SQL text. Rows are grouped by jid1, and a status of DELIVERED marks an entry
 * as unread. getUnreadStatistics, getCountOfUnread and the badge subquery all count such rows for
 * one jid1, and updateAllStatus rewrites the status of rows below a given one. getList returns
 * newest-first rows that genCommentFeed can turn into objects. getSqlOfCommentFeed only builds a
 * query string for another caller to run.
 */
package cn.alveria.entities.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.alveria.utils.sqlite.DfaceDBHelper;

import java.util.HashMap;
import java.util.Map;

/***
 * 最新评价的实体类
 */
public final class CommentFeed implements BaseColumns {
	public static final String TABLE_NAME = "table_comment_feed"; // 表名

	public static final String PACKETID = "packet_id";
	public static final String JID1 = "jid1"; // 来自于
	public static final String JID2 = "jid2"; // 发给
	public static final String USERNAME1 = "name1";
	public static final String USERNAME2 = "name2";
	public static final String MESSAGE = "message";
	public static final String TIME = "time";
	public static final String EXT_ID = "ext_id"; // 额外参数
	public static final String STATUS = "status"; // 本条消息的状态
	public static final String TYPE_DETAIL = "type_detail"; // 消息的具体类型
	/**
	 * This is not a column name: getSqlOfCommentFeed emits it as the literal value of the type
	 * column in every row it returns.
	 */
	public static final int CHAT_MESSAGE_TYPE_COMMENTFEED = 2; // 聊天消息实体类型
	public static final String PATH_NUM = "path_num"; // 图片数量
	
	public String packetId;
	public String jid1;
	public String name1;
	public String jid2;
	public String name2;
	private int pathNum;
	public String message; // 动态描述
	public Long time; // 动态生成时间
	public String extId;  
	public int typeDetail; // 消息类型
	public StatusE status; // 动态的当前状态
	public long rowId;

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

	public int getPathNum() {
		return pathNum;
	}

	public void setPathNum(int pathNum) {
		this.pathNum = pathNum;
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


	/**
	 * Reads one row by column name, so the cursor must already sit on a row that includes every
	 * listed column plus _ID, as the SELECT * from getList does. The id is read with getInt and
	 * widened to long.
	 */
	public static CommentFeed genCommentFeed(Cursor c) {
		CommentFeed ccf = new CommentFeed();

		ccf.setRowId(c.getInt(c.getColumnIndex(BaseColumns._ID)));
		ccf.setPacketId(c.getString(c.getColumnIndex(PACKETID)));
		ccf.setJid1(c.getString(c.getColumnIndex(JID1)));
		ccf.setJid2(c.getString(c.getColumnIndex(JID2)));
		ccf.setName1(c.getString(c.getColumnIndex(USERNAME1)));
		ccf.setName2(c.getString(c.getColumnIndex(USERNAME2)));
		ccf.setTime(c.getLong(c.getColumnIndex(TIME)));
		ccf.setTypeDetail(c.getInt(c.getColumnIndex(TYPE_DETAIL)));

		int i = c.getInt(c.getColumnIndex(STATUS));
		ccf.setStatus(StatusE.fromInt(i));

		ccf.setMessage(c.getString(c.getColumnIndex(MESSAGE)));
		ccf.setPathNum(c.getInt(c.getColumnIndex(PATH_NUM)));
		ccf.setExtId(c.getString(c.getColumnIndex(EXT_ID)));
		return ccf;
	}
	
	/**
	 * Writes the code of status into every row of jid whose status compares below the given one.
	 * The right side of that comparison is the string form of status, inlined. Returns the number
	 * of rows changed.
	 */
	public static long updateAllStatus(DfaceDBHelper dbh, String jid, StatusE status) {
		SQLiteDatabase db = dbh.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(STATUS, status.getCode());
		
		String selection = JID1 + "=? AND " + STATUS + " < " + status;
		
		return db.update(TABLE_NAME, cv, selection, new String[] { String.valueOf(jid) });
	}
	
	public static long updateAllUsername2(DfaceDBHelper dbh, String jid1, String jid2, String username2) {
		SQLiteDatabase db = dbh.getWritableDatabase();
		String whereClause = JID1 + "=? AND " + JID2 + "=?";
		ContentValues cv = new ContentValues();
		cv.put(USERNAME2, username2);
		
		return db.update(TABLE_NAME, cv, whereClause, new String[] { String.valueOf(jid1), String.valueOf(jid2) });
	}
	
	/**
	 * Returns at most 20 rows where jid1 equals username, newest time first. The cursor stays open
	 * and the caller must close it.
	 */
	public static Cursor getList(DfaceDBHelper dbh, String username, String id) {
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		String orderBy = TIME + " DESC ";
		String selection = JID1 + "=?";
		String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + selection
				+ " ORDER BY " + orderBy;
		sql += " LIMIT 20";

		return db.rawQuery(sql, new String[] { String.valueOf(username) });
	}
	
	/**
	 * count(*) with no GROUP BY always yields one row, so the map is filled even with no unread
	 * rows, holding count 0 and null for the other entries. With three delivered rows it holds
	 * count 3, and the other columns come from whichever matching row SQLite picks, since ORDER BY
	 * has only that one row to sort. time is stored as a string. Only a null cursor leaves the map
	 * empty.
	 */
	public static Map<String, Object> getUnreadStatistics(DfaceDBHelper dbh, String jid1) {
		SQLiteDatabase db = dbh.getReadableDatabase();
		
		String columns = "count(*), " + JID2 +"," + USERNAME2 + ", "+ MESSAGE + ", " + TIME + ", " + TYPE_DETAIL;
		String selection = JID1 + "=? AND " + STATUS + "=" + StatusE.DELIVERED;
		String orderBy = TIME + " DESC ";
		String sql = "SELECT " + columns
				+ " FROM " + TABLE_NAME
				+ " WHERE " + selection
				+ " ORDER BY " + orderBy
				+ " LIMIT 1 ";
		
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(jid1) });
		Map<String, Object> result = new HashMap<String, Object>();
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			result.put("count",c.getLong(0));
			result.put("jid2", c.getString(1));
			result.put("username2", c.getString(2));
			result.put("message", c.getString(3));
			result.put("time", c.getString(4));
			result.put("typeDetail", c.getInt(5));
		}
		if (c != null) {
			c.close();
		}
		return result;
	}
	
	/**
	 * Deletes the rows of jid1 at or before time, inclusive: time 1000 removes a row stamped 1000.
	 * Returns the number of rows deleted.
	 */
	public static int delAll(DfaceDBHelper dbh, String jid1, long time) {
		SQLiteDatabase db = dbh.getWritableDatabase();
		String whereClause = JID1 + "=? AND " + TIME + "<=" + time;
		return db.delete(TABLE_NAME, whereClause, new String[] { String.valueOf(jid1) });
	}
	
	/**
	 * Builds the query without running it. t1 is the newest row of jid and t2 its unread count.
	 * When nothing is unread, t2's jid1 is null, yet the left outer join keeps the t1 row, leaving
	 * badgeCount null rather than 0. time appears twice, once aliased as time_long. If jid has no
	 * rows, the result is empty.
	 */
	public static String getSqlOfCommentFeed(String jid) {
		String subQuery1 = getSqlOfLastestCommentFeed(jid);
		String subQuery2 = getSqlOfUnreadCommendCount(jid);
		return "SELECT " + _ID + ", t1." + JID1 + ", " + JID2 + ", " + MESSAGE + ", " + PACKETID + ", " + STATUS + ", "
				+ TIME + ", " + TIME + " AS time_long" + ", " + CHAT_MESSAGE_TYPE_COMMENTFEED + " AS type, " + TYPE_DETAIL + ", " + USERNAME1 + ", " + USERNAME2 + ", badgeCount FROM ("
						+ subQuery1 + ") AS t1" + " LEFT OUTER JOIN (" + subQuery2
						+ ") AS t2 ON t1." + JID1 + "=t2." + JID1;
	}
	
	private static String getSqlOfLastestCommentFeed(String jid) {
		// jid is quoted with sqlEscapeString because this text is embedded in a larger statement
		// that has no bound arguments.
		return "SELECT * FROM " + TABLE_NAME + " WHERE " + JID1 + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(jid))
				+ " ORDER BY " + TIME + " DESC " + "LIMIT 1";
	}

	private static String getSqlOfUnreadCommendCount(String jid) {
		return "SELECT " + JID1 + ", count(*) AS badgeCount FROM " + TABLE_NAME
				+ " WHERE " + JID1 + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(jid)) + " AND " + STATUS + "=" + StatusE.DELIVERED;
	}
	
	/**
	 * Returns 0 when no row comes back or reading throws. The return inside catch still runs the
	 * finally that closes the cursor.
	 */
	public static int getCountOfUnread(DfaceDBHelper dbh, String jid) {
		SQLiteDatabase db = dbh.getReadableDatabase();

		String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE " + JID1 + "=? AND " 
				+ STATUS + "=" + StatusE.DELIVERED;

		int result = 0;
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(jid) });
		try {
			if (c.moveToFirst()) {
				result = c.getInt(0);
			}
		} catch (Exception e) {
			return result;
		}finally {
			c.close();
		}

		
		return result;
	}

}
