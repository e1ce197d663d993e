/*
 * Stores per-message status notices in a SQLite table keyed by sender and recipient ids, with a
 * flag marking notices already sent. updateAll sets that flag for one sender/recipient pair.
 * getAllSended and getAll read packet id and status pairs back into objects through the (packetId,
 * int) constructor, and delete removes one notice by packet id and status. Each static method
 * takes its own database handle from the helper it is given.
 */
package cn.alveria.entities.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.alveria.utils.sqlite.DfaceDBHelper;

import java.io.Serializable;
import java.util.ArrayList;

public final class ChatStatusNotify implements BaseColumns, Serializable {
	private static final long serialVersionUID = 16548764874946L;
	
	public static final String TABLE_NAME = "table_chat_status_notify";

	public static final String JID1 = "jid1"; // 来自于
	public static final String JID2 = "jid2"; // 发给
	public static final String PACKETID = "packet_id";
	
	public static final String SENDED = "sended";
	public static final String STATUS = "status";
	
	private String jid1;
	private String jid2;
	
	private String packetId;
	
	private StatusE status;
	
	private int sended;
	
	/**
	 * Turns the raw status integer stored in the table into a StatusE through fromInt. Both query
	 * methods pass columns 0 and 1 of their projection here, so the projection order PACKETID,
	 * STATUS must stay as it is.
	 */
	public ChatStatusNotify(String packetId, int status) {
		this.packetId = packetId;
		this.status = StatusE.fromInt(status);
	}
	
	public ChatStatusNotify(){
		
	}
	
	public StatusE getStatus() {
		return status;
	}

	public void setStatus(StatusE status) {
		this.status = status;
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	/**
	 * Sets the sent flag to 1 on every row for the jid1/jid2 pair and returns how many rows
	 * changed, which is 0 when none match. A null id is bound as the text "null" by
	 * String.valueOf.
	 */
	public static int updateAll(DfaceDBHelper dbh, String jid1, String jid2) {
		SQLiteDatabase db = dbh.getWritableDatabase();
		String whereClause = JID1 + "=? AND " + JID2 + "=?";
		
		ContentValues cv = new ContentValues();
		cv.put(SENDED, 1);
		
		return db.update(TABLE_NAME, cv, whereClause, new String[] { String.valueOf(jid1), String.valueOf(jid2) });
	}

	/**
	 * Returns null rather than an empty list both when no row matches and when the query throws,
	 * so callers must check for null. The cursor is closed in finally only after every row has
	 * been copied into an object.
	 */
	public static ArrayList<ChatStatusNotify> getAllSended(DfaceDBHelper dbh, String jid1) {
		SQLiteDatabase db = dbh.getReadableDatabase();
		String selection = JID1 + "=? AND " + SENDED + "=1";

		Cursor c = null;
		try {
			c = db.query(TABLE_NAME, new String[] { PACKETID, STATUS }, selection,
					new String[] { String.valueOf(jid1) }, null, null, null);

			if (c != null && c.moveToFirst()) {
				ArrayList<ChatStatusNotify> result = new ArrayList<ChatStatusNotify>();
				do {
					result.add(new ChatStatusNotify(c.getString(0), c.getInt(1)));
				} while (c.moveToNext());
				return result;
			}
		} catch (Exception e) {
			// 查询失败时返回 null
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}


	public static ArrayList<ChatStatusNotify> getAll(DfaceDBHelper dbh, String jid1, String jid2, StatusE status) {
		SQLiteDatabase db = dbh.getReadableDatabase();
		String selection = JID1 + "=? AND " + JID2 + "=?";

		Cursor c = null;
		try {
			c = db.query(TABLE_NAME, new String[] { PACKETID, STATUS }, selection,
					new String[] { String.valueOf(jid1), String.valueOf(jid2) }, null, null, null);

			if (c != null && c.moveToFirst()) {
				ArrayList<ChatStatusNotify> result = new ArrayList<ChatStatusNotify>();
				do {
					result.add(new ChatStatusNotify(c.getString(0), c.getInt(1)));
				} while (c.moveToNext());
				return result;
			}
		} catch (Exception e) {
			// 查询失败时返回 null
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	public static int delete(DfaceDBHelper dfaceDBHelper, String packetId, StatusE status) {
		SQLiteDatabase db = dfaceDBHelper.getWritableDatabase();
		// The status is inlined through its string form, while the packet id is bound as a
		// parameter.
		String whereClause = PACKETID + "=? AND " + STATUS + "=" + status;
		
		return db.delete(TABLE_NAME, whereClause, new String[] { String.valueOf(packetId) });
	}

}
