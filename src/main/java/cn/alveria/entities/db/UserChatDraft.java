/*
 * Keeps one chat draft message per pair of jids in an SQLite table, with jid1 as the owning side
 * and jid2 as the other party. Saving looks up the pair first and updates that row if one exists,
 * otherwise it inserts a new row. Reading collects every draft of one jid1 into a map keyed by
 * jid2. Deleting removes either one pair or every draft of a jid1. Each method opens its database
 * through the helper passed in and keeps no state of its own.
 */
package cn.alveria.entities.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.alveria.utils.sqlite.DfaceDBHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 草稿
 */
public final class UserChatDraft implements BaseColumns {
    public static final String TABLE_NAME = "table_userchat_draft";
    /**
     * The contacts of "me".
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String JID1 = "jid1";
    /**
     * The contacts opponent.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String JID2 = "jid2";
    /**
     * The content of message.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String MESSAGE = "message";

    public static long insertOrUpdateUserChatDraft(DfaceDBHelper dbHelper, String jid1,
            String jid2, String message) {
        // Stays -1 if the lookup or write throws; otherwise it holds the update's row count or the
        // insert's new row id (insert itself gives -1 on failure).
        long res = -1;
        ContentValues cv = new ContentValues();
        cv.put(JID1, jid1);
        cv.put(JID2, jid2);
        cv.put(MESSAGE, message);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = JID1 + "=? AND " + JID2 + "=?";
        Cursor c = null;
        try {
            c = db.query(TABLE_NAME, null, sql, new String[] {jid1, jid2}, null, null, null);
            if (c != null && c.getCount() > 0) {
                res = db.update(TABLE_NAME, cv, sql, new String[] {jid1, jid2});
            } else {
                res = db.insert(TABLE_NAME, null, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return res;
    }

    public static Map<String, Map<String, Object>> getAllUserchatDrafts(DfaceDBHelper dbHelper,
            String jid1) {
        // Stays null when no row matches or on any exception, so callers get null rather than an
        // empty map.
        Map<String, Map<String, Object>> list = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = JID1 + "=?";
        Cursor c = null;
        try {
            c = db.query(TABLE_NAME, null, sql, new String[] {
                jid1
            }, null, null, null);
            if (c.moveToFirst()) {
                list = new HashMap<String, Map<String, Object>>();
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    String id = c.getString(c.getColumnIndex(JID2));
                    Map<String, Object> map = new HashMap<String, Object>();
                    // The row id is read as a string, so the map holds it as a String, not a Long.
                    map.put(UserChatDraft._ID, c.getString(c.getColumnIndex(UserChatDraft._ID)));
                    map.put(UserChatDraft.JID1, c.getString(c.getColumnIndex(UserChatDraft.JID1)));
                    map.put(UserChatDraft.JID2, id);
                    map.put(UserChatDraft.MESSAGE,
                            c.getString(c.getColumnIndex(UserChatDraft.MESSAGE)));
                    // Keyed by jid2: if two rows share a jid2 for this jid1, the later row in
                    // cursor order replaces the earlier one.
                    list.put(id, map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    public static int deleteUserChatDraft(DfaceDBHelper dbHelper, String jid1, String jid2) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = JID1 + "=? AND " + JID2 + "=?";
        // Returns the number of rows removed, 0 when the pair has no draft.
        return db.delete(TABLE_NAME, sql, new String[] {jid1, jid2});
    }

    public static int deleteAllUserChatDraft(DfaceDBHelper dbHelper, String jid1) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = JID1 + "=?";
        // Removes every draft of jid1 and returns how many rows went.
        return db.delete(TABLE_NAME, sql, new String[] {jid1});
    }

}
