package cn.alveria.entities.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Table helper for room chat messages; every method opens the database through the given helper
 * and returns raw row counts, row ids or open cursors.
 */
public final class RoomChatTable implements BaseColumns {
    public static final String TABLE_NAME = "table_room_chat";
    public static final String ROOMID = "room_id";
    public static final String PACKETID = "packet_id";
    public static final String JID = "jid";
    public static final String MESSAGE = "message";
    public static final String TIME = "time";
    public static final String TYPE = "type";
    public static final String TYPE_DETAIL = "type_detail";
    public static final String URL = "url";
    public static final String IMG_PATHS = "img_paths";
    public static final String IMG_THUMBNAIL_PATHS = "img_thumbnail_paths";
    public static final String LOCAL_PATH = "local_path";//本地图片
    public static final String LIKED = "liked";//喜欢状态
    public static final String LIKES_NUM = "likes_num";//喜欢数
    public static final String COMMENTS_NUM = "comments_num";//评论数
    public static final String LIKES = "likes";//喜欢信息
    public static final String PATH_NUM = "path_num";//路径数量
    public static final String COMMENTS = "comments";//评论信息
    public static final String EXT_ID = "ext_id";
    public static final String FAILED_PATH = "failed_path";//失败路径
    public static final String STATUS = "status";//消息状态
    private static final String TAG = RoomChatTable.class.getSimpleName();

    /**
     * 更新房间聊天消息的喜欢状态及喜欢数
     */
    public static long updateRoomChatLiked(DfaceDBHelper helper, String packetId,
                                           int liked, int likeCount) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String whereClause = PACKETID + "=?";
        ContentValues updateValues = new ContentValues();
        updateValues.put(LIKED, liked);
        updateValues.put(LIKES_NUM, likeCount);
        return db.update(TABLE_NAME, updateValues, whereClause, new String[]{packetId});
    }

    /**
     * 把所有发送中的房间消息状态置为失败
     */
    public static long updateRoomMsgStatusDelivering2Fail(DfaceDBHelper helper) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only rows with type 0 are switched from delivering to failed; the codes come from
        // StatusE, for example 6 becomes 8.
        String whereClause = STATUS + " = '" + StatusE.DELIVERING.getCode() + "' and " + TYPE + "='0'";
        ContentValues updateValues = new ContentValues();
        updateValues.put(STATUS, StatusE.FAILED.getCode());
        return db.update(TABLE_NAME, updateValues, whereClause, null);
    }

    /**
     * 更新聊天信息状态及得到的时间
     */
    public static long updateRoomMsgStatusAndTime(DfaceDBHelper helper, String rid, String packetId,
                                                  StatusE status, String time) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String whereClause = ROOMID + "=? AND " + PACKETID + "=?";
        ContentValues updateValues = new ContentValues();
        updateValues.put(STATUS, status.getCode());//聊天状态
        // A null time leaves the stored time unchanged, which is how updateRoomMsgStatus reuses
        // this method.
        if (time != null)
            updateValues.put(TIME, time);
        return db.update(TABLE_NAME, updateValues, whereClause, new String[]{rid, packetId});
    }

    /**
     * 更新房间聊天的状态
     *
     * @param helper 聊天数据库
     * @return 影响的rows
     */
    public static long updateRoomMsgStatus(DfaceDBHelper helper, String rid, String packetId,
                                           StatusE status) {
        return updateRoomMsgStatusAndTime(helper, rid, packetId, status, null);
    }

    /**
     * 获得 某一房间的聊天记录
     *
     * @param helper 聊天数据库
     * @param roomId 房间id
     * @return Cursor
     */
    public static Cursor getAllByRoomId(DfaceDBHelper helper, String roomId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String selection = "room_id=?";
        // Rows with equal time keep insertion order through the _id tie-break.
        String orderBy = TIME + " ASC, " + _ID + " ASC";
        return db.query(TABLE_NAME, null, selection, new String[]{String.valueOf(roomId)}, null, null,
                orderBy, null);
    }

    /**
     * 获得所有的聊天记录
     *
     * @param helper 聊天数据库
     * @return Cursor
     */
    public static Cursor getAll(DfaceDBHelper helper, String table) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String orderBy = null;
        // Any table other than these two is read unordered.
        if (table.equals("table_user_chat")) {
            orderBy = "time ASC";
        } else if (table.equals(TABLE_NAME)) {
            orderBy = TIME + " ASC";
        }
        return db.query(table, null, null, null, null, null,
                orderBy);
    }

    /**
     * 获得 某一房间聊天数量
     */
    public static int getCountByRoomId(DfaceDBHelper helper, String roomId) {

        Cursor cursor = getAllByRoomId(helper, roomId);
        if (cursor != null) {
            try {
                return cursor.getCount();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 删除所有在这个房间的聊天记录
     *
     * @param helper 聊天数据库
     * @return 影响的rows
     */
    public static int delAllByRoomId(DfaceDBHelper helper, String rid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.delete(TABLE_NAME, ROOMID + "=?", new String[]{String.valueOf(rid)});
    }

    public static void insertRoomChat(DfaceDBHelper helper, List<ContentValues> cvList) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        boolean lastSuccess = true;
        String lastTime = null;
        for (int i = 0; i < cvList.size(); i++) {
            ContentValues item = cvList.get(i);
            // A row is checked only when the previous one was stored, or when its packet_id
            // differs from the previous row's; a run of rows sharing a packet_id after a duplicate
            // is skipped without a query.
            if (lastSuccess || lastTime == null || !lastTime.equals(item.getAsString(PACKETID))) {
                // 已存在的消息不再插入：图片消息按 ext_id 判断，其他按 packet_id 和 type_detail 判断
                StringBuilder selectSB = new StringBuilder();
                String[] selectArgs;
                // Detail types 1 and 3 are deduplicated by ext_id alone; any other type needs both
                // the same packet_id and the same type_detail, so one packet can hold several rows
                // of different detail types.
                if (item.getAsInteger(TYPE_DETAIL) == 1 || item.getAsInteger(TYPE_DETAIL) == 3) {
                    selectSB.append(EXT_ID + "=?");
                    selectArgs = new String[]{String.valueOf(item.get(EXT_ID))};
                } else {
                    selectSB.append(PACKETID + "=? AND ");
                    // type_detail is appended into the SQL text rather than bound, so it must be a
                    // number taken from the item.
                    selectSB.append(TYPE_DETAIL).append(" = ").append(item.get(TYPE_DETAIL));
                    selectArgs = new String[]{String.valueOf(item.get(PACKETID))};
                }

                Cursor c = db.query(TABLE_NAME, null, selectSB.toString(), selectArgs, null, null, null);
                // An existing match marks this row as not stored, which lets the next row with the
                // same packet_id be skipped.
                if (c != null && c.getCount() > 0) {
                    lastSuccess = false;
                    c.close();
                } else {
                    Log.i(TAG, "db.insert " + selectSB + " " + item.toString());
                    long rowid = db.insert(TABLE_NAME, null, item);
                    // insert returns -1 on failure; that also counts as not stored for the skip
                    // rule above.
                    lastSuccess = rowid != -1;
                    c.close();
                }

                lastTime = item.getAsString(PACKETID);
            }
        }
        // The transaction is always committed, even when some inserts failed; those rows are
        // simply absent.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Counts distinct packet_ids in the room, leaving out type_detail 4, so a multi-row packet
     * counts once; returns 0 when there are none.
     */
    public static long getRoomChatSkip(DfaceDBHelper helper, String roomId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT DISTINCT " + PACKETID + " FROM " + TABLE_NAME + " WHERE " + ROOMID + "=? AND " + TYPE_DETAIL +
                " != 4 GROUP BY " + PACKETID;
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(roomId)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                try {
                    return cursor.getCount();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    cursor.close();
                }
            } else {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * 更新消息状态By
     *
     * @param helper     数据库连接
     * @param table      数据表
     * @param rowId      插入数据Id
     * @param newPacketId packetId
     * @param newExtId    extId
     */

    public static long updateMessageStatusForRowid(DfaceDBHelper helper, String table, String rowId, String newPacketId, String newExtId, StatusE status) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = null;
        String[] whereArgs = null;
        ContentValues updateValues = new ContentValues();
        // Only the two known tables get a where clause; any other name reaches update with no
        // values.
        if (table.equals(RoomChatTable.TABLE_NAME)) {
            where = "_id = ?";
            whereArgs = new String[]{String.valueOf(rowId)};
            updateValues.put(RoomChatTable.PACKETID, newPacketId);
            updateValues.put(RoomChatTable.EXT_ID, newExtId);
            updateValues.put(RoomChatTable.STATUS, status.getCode());
            // Delivered or displayed messages clear failed_path, since nothing is left to retry.
            if (status == StatusE.DELIVERED || status == StatusE.DISPLAYED)
                updateValues.put(RoomChatTable.FAILED_PATH, "");

            // Any other row already holding the new ext_id is found first, and every row with that row's
            // packet_id is deleted before the update, so the server copy does not stay beside the
            // local row.
            Cursor c = db.query(TABLE_NAME, null, EXT_ID + "=? AND " + _ID + "!=?", new String[]{newExtId, String.valueOf(rowId)}, null, null, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                String packetId = c.getString(c.getColumnIndex(PACKETID));
                db.delete(TABLE_NAME, PACKETID + "=?", new String[]{packetId});
            }
            c.close();
        } else if (table.equals("table_user_chat")) {
            where = "_id = ?";
            whereArgs = new String[]{String.valueOf(rowId)};
            updateValues.put("packet_id", newPacketId);
            updateValues.put("ext_id", newExtId);
            updateValues.put("status", status.getCode());
        }
        return db.update(table, updateValues, where, whereArgs);
    }

    /**
     * 更新消息状态By
     *
     * @param helper     数据库连接
     * @param rowId      插入数据Id
     * @param newPacketId packetId
     * @param newExtId    extId
     */

    public static long updateRoomMessageStatusForRowid(DfaceDBHelper helper, String rowId, String newPacketId, String newExtId, StatusE status) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = null;
        ContentValues updateValues = new ContentValues();
        where = "_id = ?";
        updateValues.put(RoomChatTable.PACKETID, newPacketId);
        updateValues.put(RoomChatTable.EXT_ID, newExtId);
        updateValues.put(RoomChatTable.STATUS, status.getCode());
        if (status == StatusE.DELIVERED || status == StatusE.DISPLAYED)
            updateValues.put(RoomChatTable.FAILED_PATH, "");

        // Same cleanup as in updateMessageStatusForRowid: rows sharing the packet_id of an
        // existing ext_id match are removed before this row takes that ext_id.
        Cursor c = db.query(TABLE_NAME, null, EXT_ID + "=? AND " + _ID + "!=?", new String[]{newExtId, String.valueOf(rowId)}, null, null, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            String packetId = c.getString(c.getColumnIndex(PACKETID));
            db.delete(TABLE_NAME, PACKETID + "=?", new String[]{packetId});
        }
        c.close();
        return db.update(TABLE_NAME, updateValues, where, new String[]{String.valueOf(rowId)});
    }

    /**
     * 更新消息状态By
     *
     * @param helper     数据库连接
     * @param table      数据表
     * @param rowId      插入数据Id
     */

    public static long updateChatMessageStatus(DfaceDBHelper helper, String table, String rowId, StatusE status) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = null;
        String[] whereArgs = null;
        ContentValues updateValues = new ContentValues();
        if (table.equals(RoomChatTable.TABLE_NAME)) {
            where = "_id = ?";
            whereArgs = new String[]{String.valueOf(rowId)};
            updateValues.put(RoomChatTable.STATUS, status.getCode());
        } else if (table.equals("table_user_chat")) {

            where = "_id = ?";
            whereArgs = new String[]{String.valueOf(rowId)};
            updateValues.put("status", status.getCode());
        }
        return db.update(table, updateValues, where, whereArgs);
    }

    public static long updateSceneChatMessageStatus(DfaceDBHelper dfaceDBHelper, String rowId, String newPackteId, ArrayList<String> failedPaths, StatusE status) {
        SQLiteDatabase db = dfaceDBHelper.getWritableDatabase();
        String where = "_id=?";
        ContentValues updateValue = new ContentValues();
        updateValue.put(RoomChatTable.STATUS, status.getCode());
        // packet_id and failed_path are only overwritten when new values are given; otherwise the
        // stored ones stay.
        if (StringHelper.isValidate(newPackteId)) {
            updateValue.put(RoomChatTable.PACKETID, newPackteId);
        }
        if (failedPaths != null && failedPaths.size() > 0) {
            updateValue.put(RoomChatTable.FAILED_PATH, StringHelper.listToString(failedPaths));
        }
        return db.update(RoomChatTable.TABLE_NAME, updateValue, where, new String[]{rowId});
    }

    public static long updateChatMessageTimeAndStatus(DfaceDBHelper helper, String table, String rowId, String newTime, StatusE status) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = null;
        String[] whereArgs = null;
        ContentValues updateValues = new ContentValues();
        if (table.equals(RoomChatTable.TABLE_NAME)) {
            where = "_id = ?";
            whereArgs = new String[]{String.valueOf(rowId)};
            updateValues.put(RoomChatTable.TIME, newTime);
            updateValues.put(RoomChatTable.STATUS, status.getCode());
        } else if (table.equals("table_user_chat")) {
            where = "_id = ?";
            whereArgs = new String[]{String.valueOf(rowId)};
            updateValues.put("time", newTime);
            updateValues.put("status", status.getCode());
        }
        return db.update(table, updateValues, where, whereArgs);
    }

}
