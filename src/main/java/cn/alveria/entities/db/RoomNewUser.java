package cn.alveria.entities.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.sqlite.DfaceDBHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class RoomNewUser implements BaseColumns {

    public static final String TABLE_NAME = "table_room_new_user";
    public static final String PACKETID = "packet_id";
    public static final String JID1 = "jid1";
    public static final String USERNAME1 = "name1";
    public static final String ROOMID = "room_id";
    public static final String JID2 = "jid2";
    public static final String USERNAME2 = "name2";
    public static final String TIME = "time";
    public static final String MESSAGE = "message";
    public static final String TYPE_DETAIL = "type_detail";
    public static final String STATUS = "status";
    public static final int CHAT_MESSAGE_TYPE_VISITFEED = 3;
    public String packetId;
    public String jid1;
    public String name1;
    public String jid2;
    public String name2;
    public Long time;
    public StatusE status;
    public long rowId;
    public String message;
    public int typeDetail;
    private String roomId;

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

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 我有多少没有读的状态
     */
    public static int getCountOfRoomNewUser(DfaceDBHelper dbhelper, String jid) {
        LogHelper.d("debug", "getCountOfRoomNewUser");
        int count = 0;
        // The username is the part of the jid before '@', for example "abc@host" gives "abc".
        String username = jid.split("@")[0];
        // Only the four latest rooms from LastLoc are counted; with none, the result is 0.
        List<String> roomIds = LastLoc.getLastestRoom(dbhelper, username, 4);
        if (roomIds == null || roomIds.size() == 0) return 0;
        String sqlTail = "";
        // args[0] binds jid1 and the room ids follow, one "?" each; three rooms give "?,?,?" and
        // four args.
        String[] args = new String[roomIds.size() + 1];
        args[0] = jid;
        for (int i = 0; i < roomIds.size(); i++) {
            sqlTail += "?";
            args[i + 1] = String.valueOf(roomIds.get(i));
            if (i + 1 < roomIds.size())
                sqlTail += ",";
        }

        LogHelper.d("debug", "roomIds - " + roomIds);
        String sql = "SELECT count(*) FROM " + TABLE_NAME
                + " WHERE " + JID1 + "=? AND " + ROOMID + " IN (" + sqlTail + ")";

        LogHelper.d("debug", "sql - " + sql);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        Cursor c = db.rawQuery(sql, args);
        try {

            if (c.moveToFirst()) {
                count = c.getInt(0);
            }
        } catch (Exception ex) {
        } finally {
            c.close();
        }
        return count;
    }

    public static int getCountOfRoomNewUser(DfaceDBHelper dbhelper, String jid, String roomId) {
        int count = 0;
        String sql = "SELECT count(*) FROM " + TABLE_NAME
                + " WHERE " + JID1 + "=? AND " + ROOMID + "=?";

        LogHelper.d("debug", "sql - " + sql);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery(sql, new String[]{String.valueOf(jid), String.valueOf(roomId)});
            if (c.moveToFirst()) {
                count = c.getInt(0);
            }
        } catch (Exception ex) {
        } finally {
            if (c != null)
                try {
                    c.close();
                } catch (Exception ex) {
                }
        }

        return count;
    }

    /**
     * Returns null, not an empty map, when the user has no rows; every key present maps to true.
     */
    public static Map<String, Boolean> getRoomNewUserMap(DfaceDBHelper dbhelper, String jid) {
        Map<String, Boolean> map = null;
        String sql = "SELECT " + ROOMID + ", count(*) FROM " + TABLE_NAME
                + " WHERE " + JID1 + "=? GROUP BY " + ROOMID;

        SQLiteDatabase db = dbhelper.getReadableDatabase();
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(jid)});
        try {
            if (c.moveToFirst()) {
                map = new HashMap<String, Boolean>();
                do {
                    map.put(c.getString(0), c.getInt(1) > 0);
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            c.close();
        }
        return map;
    }

    /**
     * 查询没读的状态
     */
    public static List<String> getRoomNewUser(DfaceDBHelper dbhelper, String roomId, String jid1) {
        String sql = "SELECT " + JID2 + " FROM " + TABLE_NAME
                + " WHERE " + ROOMID + "=? AND " + JID1 + "=? LIMIT 5";
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(roomId), String.valueOf(jid1)});
        List<String> list = null;
        try {
            if (c.moveToFirst()) {
                list = new LinkedList<String>();
                do {
                    list.add(c.getString(0).split("@")[0]);
                } while (c.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            c.close();
        }
        return list;
    }

    public static void clearRoomNewUser(DfaceDBHelper dbhelper, String roomId, String jid) {
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        db.delete(TABLE_NAME, ROOMID + "=? AND " + JID1 + "=?",
                new String[]{String.valueOf(roomId), String.valueOf(jid)});
    }
}
