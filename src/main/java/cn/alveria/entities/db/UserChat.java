package cn.alveria.entities.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import cn.alveria.utils.Globals;
import cn.alveria.utils.sqlite.DfaceDBHelper;

/**
 * Column names and queries for one-to-one chat rows; TYPE 1 marks received messages and TYPE 0
 * sent ones, as the status updates below rely on.
 */
public final class UserChat implements BaseColumns {

    public static final String TABLE_NAME = "table_user_chat";

    public static final String JID1 = "jid1";
    // JID1 为自己的ID，JID2为聊天的用户ID，两者组成唯一标识，一对一的用户聊天
    public static final String JID2 = "jid2";
    public static final String USERNAME1 = "name1";
    public static final String USERNAME2 = "name2";

    public static final String DESC = "desc";
    public static final String MESSAGE = "message";
    public static final String PACKETID = "packet_id";
    public static final String IGNORE = "ignore";
    public static final String STATUS = "status";

    public static final String LOCAL_PATH = "local_path";
    public static final String SECONDS = "seconds";
    public static final String PLAYED = "played";
    public static final String PATH_NUM = "path_num";
    public static final String URL = "url";

    public static final String EXT_ID = "ext_id";
    public static final String TIME = "time";
    public static final String TIME_LONG = "time_long";
    public static final String TYPE = "type";
    public static final String TYPE_DETAIL = "type_detail";


    /**
     * Sets every received message in one conversation to the given status; rows already at that
     * status are skipped so the returned count holds only real changes.
     */
    public static long updateAllReceivedUserChatStatus(DfaceDBHelper dbHelper, String jid1, String jid2, StatusE status) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = TYPE + "=1";
        where += " AND " + JID1 + "=?";
        where += " AND " + JID2 + "=?";
        where += " AND " + STATUS + "!=" + status;

        ContentValues values = new ContentValues();
        values.put(STATUS, status.getCode());
        return db.update(TABLE_NAME, values, where, new String[]{jid1, jid2});
    }

    public static long updateUserChatPlayed(DfaceDBHelper dbHelper, String rowID, int played) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(PLAYED, played);
        return db.update(TABLE_NAME, values, BaseColumns._ID + "=?", new String[]{rowID});
    }


    public static long updateUserChatLocalPath(DfaceDBHelper dbHelper, String rowID, String localpath) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LOCAL_PATH, localpath);
        return db.update(TABLE_NAME, values, BaseColumns._ID + "=?", new String[]{rowID});
    }


    /**
     * The row id is a long and is concatenated straight into the clause.
     */
    public static long updateUserChatStatus(DfaceDBHelper dbHelper, long rowID, StatusE status) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String where = BaseColumns._ID + "=" + rowID;
        ContentValues values = new ContentValues();
        values.put(STATUS, status.getCode());

        return db.update(TABLE_NAME, values, where, null);
    }

    /**
     * Only moves a row forward: rows whose status is already at or above the new one are left
     * alone, so a late, lower status cannot undo a newer one.
     */
    public static long updateUserChatImgStatus(DfaceDBHelper dbHelper, String jid1, String jid2, String ext_id, StatusE status) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = JID1 + "=? AND " + JID2 + "=? AND " + EXT_ID + "=? AND " + STATUS + " < " + status;
        ContentValues values = new ContentValues();
        values.put(STATUS, status.getCode());

        return db.update(TABLE_NAME, values, where, new String[]{jid1, jid2, ext_id});
    }

    /**
     * Returns TIME_LONG of the row with this packet id, or null when there is none or the query
     * throws.
     */
    public static Long getUserChatTimeLong(DfaceDBHelper dbHelper, String jid1, String jid2, String packetId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String selection = JID1 + "=? AND " + JID2 + "=? AND " + PACKETID + "=?";
        String columns[] = {TIME_LONG};
        String selectionArgs[] = {jid1, jid2, packetId};
        Cursor cursor = null;
        Long timeLong = null;
        try {
            cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
            if (null != cursor && cursor.getCount() > 0) {

                boolean isHave = cursor.moveToFirst();
                if (!isHave) {
                    return timeLong;
                }
                timeLong = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // cursor stays null if query throws, and then this close throws a
            // NullPointerException.
            cursor.close();
        }
        return timeLong;
    }

    /**
     * Marks every sent message of this user still DELIVERING as FAILED, e.g. for sends that never
     * finished.
     */
    public static long updateAllDeliveringUserChatToFailed(DfaceDBHelper dbHelper, String jid1) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = TYPE + "=0";
        where += " AND " + JID1 + "=?";
        where += " AND " + STATUS + "=" + StatusE.DELIVERING;

        ContentValues values = new ContentValues();
        values.put(STATUS, StatusE.FAILED.getCode());
        return db.update(TABLE_NAME, values, where, new String[]{jid1});
    }

    /**
     * Applies a status to all earlier sent messages of the conversation, those with a TIME_LONG
     * below the one of packetId; returns -1 when that message is missing or its time is 0 or less.
     */
    public static long updateAllSendedUserChatStatus(DfaceDBHelper dbHelper, String jid1, String jid2, String packetId, StatusE status) {
        Long timeLong = getUserChatTimeLong(dbHelper, jid1, jid2, packetId);

        long updateCount = -1L;
        if (null == timeLong || 0 >= timeLong) {
            return updateCount;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = TYPE + "=0";
        where += " AND " + JID1 + "=?";
        where += " AND " + JID2 + "=?";
        String statusWhere = " )";
        // Only these source statuses may change: DISPLAYED from DELIVERED, DELIVERING from FAILED,
        // FAILED from FAILED or DELIVERING.
        switch (status) {
            case DISPLAYED:
                where += " AND " + STATUS + " in ( ";
                statusWhere = StatusE.DELIVERED + statusWhere;
                break;
            case DELIVERING:
                where += " AND " + STATUS + " in ( ";
                statusWhere = StatusE.FAILED + statusWhere;
                break;
            case FAILED:
                where += " AND " + STATUS + " in ( ";
                statusWhere = StatusE.FAILED + "," + StatusE.DELIVERING + statusWhere;
                break;
            // With any other status statusWhere stays " )" and no "in (" is added, so the SQL has
            // an unmatched parenthesis.
            default:
                break;
        }

        where += statusWhere;

        where += " AND " + TIME_LONG + " < " + timeLong;

        Log.d("XMPPMessageQueue", "packetId=" + packetId + "sql:" + where);
        ContentValues values = new ContentValues();
        values.put(STATUS, status.getCode());
        updateCount = db.update(TABLE_NAME, values, where, new String[]{jid1, jid2});


        return updateCount;
    }

    /**
     * Sets the status of one message found by packet id, only if its current status is one allowed
     * to move to the new one.
     */
    public static long updateUserChatStatus(DfaceDBHelper dbHelper, String jid1, String jid2, String packetid, StatusE status) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = JID1 + "=? AND " + JID2 + "=? AND " + PACKETID + "=? AND " + STATUS + " in (";
        String str = ")";
        // DELIVERED and FAILED come from FAILED or DELIVERING, DISPLAYED also from DELIVERED, and
        // DELIVERING only from FAILED.
        switch (status) {
            case DELIVERED:
                str = StatusE.FAILED + "," + StatusE.DELIVERING + str;
                break;
            case DISPLAYED:
                str = StatusE.FAILED + "," + StatusE.DELIVERING + "," + StatusE.DELIVERED + str;
                break;
            case DELIVERING:
                str = StatusE.FAILED + str;
                break;
            case FAILED:
                str = StatusE.FAILED + "," + StatusE.DELIVERING + str;
                break;
            // Any other status leaves "in ()", which matches no row.
            default:
                break;
        }

        where += str;
        Log.d("XMPPMessageQueue", "sql:" + where);

        ContentValues values = new ContentValues();
        values.put(STATUS, status.getCode());
        String[] whereArgs = {String.valueOf(jid1), String.valueOf(jid2), String.valueOf(packetid)};
        return db.update(TABLE_NAME, values, where, whereArgs);
    }


    /**
     * Matches on packet id alone, across all conversations, and also resets TIME and TIME_LONG.
     */
    public static long updateUserChat(DfaceDBHelper dbHelper, String packetid, String time, long timeLong,
                                      StatusE status) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = PACKETID + "=?";
        ContentValues values = new ContentValues();
        values.put(STATUS, status.getCode());
        values.put(TIME, time);
        values.put(TIME_LONG, timeLong);
        return db.update(TABLE_NAME, values, whereClause, new String[]{String.valueOf(packetid)});
    }

    /**
     * Counts received messages in the conversation whose status is not the given one.
     */
    public static int getAllUnreadedUserChatCount(DfaceDBHelper dbHelper, String jid1, String jid2, StatusE status) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String where = TYPE + "=1";
        where += " AND " + JID1 + "=?";
        where += " AND " + JID2 + "=?";
        where += " AND " + STATUS + " != " + status;

        Cursor cursor = db.query(TABLE_NAME, new String[]{PACKETID}, where, new String[]{jid1, jid2}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public static Cursor getUserChatByPacketId(DfaceDBHelper dbHelper, String packetId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String where = PACKETID + "=?";
        return db.query(TABLE_NAME, null, where, new String[]{String.valueOf(packetId)}, null, null, null);
    }

    /**
     * One row per partner of jid, with their unread badge count (received, DELIVERED, not ignored)
     * and the name from table_userinfo.
     */
    public static Cursor getUserChatList(DfaceDBHelper dbHelper, String jid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selection = "t1." + JID1 + "=?";
        String groupBy = "t1." + JID2;
        String orderBy = "t1." + TIME_LONG + " DESC, t1." + TIME + " DESC, t1." + JID2 + " ASC";

        String cond = TYPE + "=1";
        cond += " AND " + JID1 + "=?";
        cond += " AND " + STATUS + "=" + StatusE.DELIVERED + " AND " + IGNORE + "!=1";

        String badgecount = " (SELECT count(*) AS badgeCount, " + JID2 + " FROM " + TABLE_NAME + " WHERE " + cond + " GROUP BY " + JID2 + ") AS t2 ON t1." + JID2 + "=t2." + JID2;

        String profile = " (SELECT name AS username2," + " jid FROM table_userinfo) AS t3 ON t1." + JID2 + "=t3.jid";

        String fields = "t1._id";
        fields += ", t1." + JID1;
        fields += ", t1." + JID2;
        fields += ", t1." + MESSAGE;
        fields += ", t1." + PACKETID;
        fields += ", t1." + STATUS;
        fields += ", t1." + TIME;
        fields += ", t1." + TYPE;
        fields += ", t1." + TYPE_DETAIL;
        fields += ", t1." + USERNAME1;
        fields += ", t1." + USERNAME2;
        fields += ", t3.username2";
        fields += ", t2.badgeCount";

        String sql = "SELECT DISTINCT " + fields + " FROM " + TABLE_NAME + " AS t1 LEFT OUTER JOIN " +
            badgecount + " LEFT OUTER JOIN " +
            profile + " WHERE " + selection + " GROUP BY " + groupBy + " ORDER BY " + orderBy;
        // The two parameters fill the "?" in the badge subquery first and then the outer WHERE,
        // both with jid.
        return db.rawQuery(sql, new String[]{jid, jid});
    }

    public static void updateUserName(DfaceDBHelper dbHelper, String tableName, long id, String name) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = BaseColumns._ID + "=" + id;
        ContentValues values = new ContentValues();
        values.put(USERNAME2, name);
        db.update(tableName, values, where, null);

    }

    /**
     * Only table_room_chat and this table get a where clause; any other name updates with an empty
     * ContentValues and no where.
     */
    public static long updateChatMessagePacketId(DfaceDBHelper dbHelper, String tableName,
                                                 String rowId, String packetId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = null;
        String[] whereArgs = null;
        ContentValues values = new ContentValues();
        if (tableName.equals("table_room_chat")) {
            where = BaseColumns._ID + " = ?";
            whereArgs = new String[]{rowId};
            values.put(PACKETID, packetId);
        } else if (tableName.equals(UserChat.TABLE_NAME)) {
            where = BaseColumns._ID + " = ?";
            whereArgs = new String[]{rowId};
            values.put(PACKETID, packetId);
        }
        return db.update(tableName, values, where, whereArgs);
    }

    public static long deleteAllChat(DfaceDBHelper dbHelper, String uid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.delete(TABLE_NAME, JID1 + "=?", new String[]{uid});
    }

    /**
     * Adds unread chats to the comment feed count read under the "count" key; -1 from the chat
     * count lowers the total.
     */
    public static long getTotalUnreadedCount(DfaceDBHelper dbHelper, String jid) {
        long unreadUserChatCount = getTotalUnreadedUserChat(dbHelper, jid);
        long unreadCommentFeedCount = (Long) CommentFeed.getUnreadStatistics(dbHelper, jid).get("count");
        return unreadUserChatCount + unreadCommentFeedCount;
    }

   /**
    * Returns -1 when the count query gives no row.
    */
   public static long getTotalUnreadedUserChat(DfaceDBHelper dbHelper, String jid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String cond = TYPE + "=1";
        cond += " AND (" + STATUS + "=" + StatusE.DELIVERED  + " and " + IGNORE + "!=1)";
        cond += " AND " + JID1 + "=?";

        String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE " + cond;
        long count = -1;
        Cursor cursor = db.rawQuery(sql, new String[]{jid});
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                count = cursor.getLong(0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }

        }


        return count;
    }

    /**
     * Same count as getTotalUnreadedUserChat without the IGNORE filter.
     */
    public static long getTotalUnreadedCommentFeed(DfaceDBHelper dbHelper, String jid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String cond = TYPE + "=1";
        cond += " AND " + STATUS + "=" + StatusE.DELIVERED;
        cond += " AND " + JID1 + "=?";

        String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE " + cond;
        long count = -1;
        Cursor cursor = db.rawQuery(sql, new String[]{jid});
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                count = cursor.getLong(0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }

        }


        return count;
    }

    /**
     * Joins table_userinfo on t1.message equal to uid, so rows whose message holds a user id get
     * name3, birth3 and gender3.
     */
    public static Cursor getUserChatById(DfaceDBHelper dbHelper, String jid1, String jid2) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selection = null;
        String[] selectionArgs = null;

        selection = "(SELECT * FROM " + TABLE_NAME + " WHERE " + JID1 + "=? AND " + JID2 + "=?) AS t1 ";
        String profile = "(SELECT DISTINCT uid , name AS name3, birthday AS birth3, gender AS gender3 FROM table_userinfo) AS t2 ";
        String sql = "SELECT * FROM " + selection + " LEFT OUTER JOIN " + profile + " ON t1.message=t2.uid ORDER BY t1." + TIME_LONG + " ASC";
        selectionArgs = new String[]{jid1, jid2};
        Cursor cursor = db.rawQuery(sql, selectionArgs);

        return cursor;
    }
    /**
     * Skips offset rows and returns at most the conversation's total count, so the limit always
     * covers what is left.
     */
    public static Cursor getUserChatById(DfaceDBHelper dbHelper, String jid1, String jid2,String offset) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selection = null;
        String[] selectionArgs = null;

        selection = "(SELECT * FROM " + TABLE_NAME + " WHERE " + JID1 + "=? AND " + JID2 + "=?) AS t1 ";
        String profile = "(SELECT DISTINCT uid , name AS name3, birthday AS birth3, gender AS gender3 FROM table_userinfo) AS t2 ";
        String sql = "SELECT * FROM " + selection + " LEFT OUTER JOIN " + profile + " ON t1.message=t2.uid ORDER BY t1." + TIME_LONG + " ASC LIMIT ";
        long total = getTotalUserChatCountById(dbHelper, jid1, jid2);
        String limit = "? , " + total;
        sql += limit;
        selectionArgs = new String[]{jid1, jid2, offset};
        Cursor cursor = db.rawQuery(sql, selectionArgs);

        return cursor;
    }

    public static long getTotalUserChatCountById(DfaceDBHelper dbHelper, String jid1, String jid2) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selection = JID1 + "=? and " + JID2 + " = ?";

        String orderBy = TIME + " ASC";
        String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE " + selection + " ORDER BY " + orderBy;
        Cursor cursor = null;
        long count = 0;
        try {
            cursor = db.rawQuery(sql, new String[]{jid1, jid2});
            if (null != cursor && cursor.getCount() > 0) {
                boolean isHave = cursor.moveToFirst();
                if (!isHave) {
                    return count;
                }
                count = cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        return count;
    }

    /**
     * Builds the conversation list SQL; jid is quoted with sqlEscapeString since this string takes
     * no bind arguments.
     */
    public static String getSqlOfUserChat(String jid) {
        return "SELECT " + _ID + ", " + JID1 + ", t1." + JID2 + ", " + MESSAGE + ", " + PACKETID + ", " + STATUS + ", " + TIME_LONG + ", " + TIME + ", " + TYPE + ", " + TYPE_DETAIL
            + ", " + USERNAME1 + ", " + USERNAME2 + ", badgeCount FROM (" + getSqlOfLastestUserChat(jid) + ") AS t1 LEFT OUTER JOIN (" + getSqlOfUnreadChatCount(jid) + ") AS t2 ON t1." + JID2 + "=t2." + JID2;
    }

    private static String getSqlOfLastestUserChat(String jid) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + JID1 + "=" + DatabaseUtils.sqlEscapeString(jid) + " GROUP BY " + JID2 + " ORDER BY " + TIME + " DESC";
    }

    private static String getSqlOfUnreadChatCount(String jid) {
        return "SELECT " + JID2 + ", count(*) AS badgeCount FROM " + TABLE_NAME + " WHERE " + TYPE + "=1 AND " + JID1 + "=" + DatabaseUtils.sqlEscapeString(jid) + " AND " + STATUS + "=" + StatusE.DELIVERED + " AND " + IGNORE + "!=1 GROUP BY " + JID2;
    }


    /**
     * Returns 0 when the count query gives no row.
     */
    public static int getCountOfUnread(DfaceDBHelper dbHelper, String jid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE "
            + JID1 + "=? AND " + TYPE + "=1"
            + " AND " + IGNORE + "!=1 AND " + STATUS + "=" + StatusE.DELIVERED;
        Cursor c = db.rawQuery(sql, new String[]{jid});
        int result = 0;
        if (c.moveToFirst()) {
            result += c.getInt(0);
        }
        c.close();
        return result;
    }

    /**
     * 将所有未读消息ignore设为1，代表所有信息已阅读
     */
    public static int updateAllUnreadedToIgnore(DfaceDBHelper dbHelper) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String cond = TYPE + "=1";
        cond += " AND (" + STATUS + "=" + StatusE.DELIVERED + " and " + IGNORE + "!=1)";
        cond += " AND " + JID1 + "=?";

        ContentValues values = new ContentValues();
        values.put(IGNORE, 1);

        return db.update(TABLE_NAME, values, cond, new String[]{String.valueOf(Globals.getJid())});
    }

    /**
     * 删除与某人的聊天记录
     */
    public static int delUserchatByJID2(DfaceDBHelper dbHelper, String jid2){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int result = db.delete(UserChat.TABLE_NAME, JID2 + "=?", new String[]{jid2});
        db.delete("table_chat_status_notify", JID2 + "=? AND sended=0", new String[]{jid2});
        return result;
    }
}
