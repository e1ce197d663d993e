/*
 * Stores chat messages in a local SQLite file, with one table per conversation named from the uid.
 * Each row holds a message as a JSON string, plus its type key, timestamp and status, and uses
 * packetId as the primary key. Every method first runs createTable, so a conversation never seen
 * before reads as empty instead of failing. Reads rebuild each message by parsing the stored type
 * key and passing it, with the JSON, to Utils.getMessageWithType. Writes are keyed by packetId, so
 * saving the same message again replaces its row.
 */
package cn.alveria.library.api.xmpp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.library.api.XMPPChatUI;

import java.util.LinkedList;
import java.util.List;

class XMPPChatMessageDB extends XMPPChatUI.XMPPChatMessager {
    /**
     * Opened once in the constructor and shared by every method; openOrCreateDatabase creates the
     * file when it does not exist.
     */
    protected SQLiteDatabase db = null;


    public XMPPChatMessageDB(String file) {

        db = SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    /**
     * IF NOT EXISTS makes repeat calls a no-op, which is why each method can safely call this
     * first.
     */
    protected void createTable(String uid) {
        db.execSQL("CREATE TABLE IF NOT EXISTS '" +
                getSingleChatTabName(uid) + "' (packetId TEXT PRIMARY KEY, ts LONG, status TEXT, object TEXT, type TEXT)");
    }

    /**
     * All queries for one conversation use this name, so two uids that getUid maps to the same
     * value share one table.
     */
    protected String getSingleChatTabName(String uid) {
        return "t_chat_" + XMPPChatMessageParser.getUid(uid);
    }

    @Override
    public int getChatCount(String uid) {
        createTable(uid);

        int count = 0;

        // count(*) always returns one row, so count stays 0 only for an empty table.
        Cursor c = db.rawQuery("SELECT count(*) FROM " + getSingleChatTabName(uid), null);
        if (c.moveToFirst()) {
            count = c.getInt(0);
        }

        c.close();
        return count;
    }

    @Override
    public XMPPChatMessage getChat(String uid, int index) {

        createTable(uid);

        XMPPChatMessage msg = null;

        // Reads the single row at position index. An index at or past the row count leaves the
        // cursor empty, and null is returned. No ORDER BY is given, so the position follows
        // SQLite's own row order.
        Cursor c = db.rawQuery("SELECT * FROM " + getSingleChatTabName(uid) + " LIMIT 1 OFFSET " + index, null);
        if (c.moveToFirst()) {
            String data = c.getString(c.getColumnIndex("object"));
            String type = c.getString(c.getColumnIndex("type"));

            XMPPChatMessage.MessageType msgType = XMPPChatMessage.MessageType.parseFromKey(type);
            msg = Utils.getMessageWithType(msgType, data);
        }

        c.close();

        return msg;
    }

    @Override
    public XMPPChatMessage getChatFromPacketId(String uid, String packetId) {

        createTable(uid);

        XMPPChatMessage msg = null;

        Cursor c = db.rawQuery("SELECT * FROM " + getSingleChatTabName(uid) + " WHERE packetId=?",
                new String[]{String.valueOf(packetId)});
        if (c.moveToFirst()) {
            String data = c.getString(c.getColumnIndex("object"));
            String type = c.getString(c.getColumnIndex("type"));

            XMPPChatMessage.MessageType msgType = XMPPChatMessage.MessageType.parseFromKey(type);
            msg = Utils.getMessageWithType(msgType, data);
        }

        c.close();

        return msg;
    }

    public List<XMPPChatMessage> getChats(String uid, int start, int count, boolean isOrderByTsAsc) {

        createTable(uid);
        List<XMPPChatMessage> messages = new LinkedList<XMPPChatMessage>();

        StringBuffer sql = new StringBuffer();
        // Sorts oldest-first when isOrderByTsAsc is true and newest-first otherwise.
        sql.append("SELECT * FROM ").append(getSingleChatTabName(uid)).append(" ORDER BY ").append(isOrderByTsAsc ? "ts ASC" : "ts DESC");
        // A count of zero or less adds no LIMIT, so the whole table is returned. OFFSET is only
        // added together with LIMIT, because SQLite does not accept it alone. For example, start
        // 20 and count 10 give " LIMIT 10 OFFSET 20", while start 20 and count 0 ignore the start.
        if (count > 0) sql.append(" LIMIT ").append(count);
        if (count > 0 && start > 0) sql.append(" OFFSET ").append(start);

        Cursor c = db.rawQuery(sql.toString(), null);
        while (c.moveToNext()) {
            String data = c.getString(c.getColumnIndex("object"));
            String type = c.getString(c.getColumnIndex("type"));

            XMPPChatMessage.MessageType msgType = XMPPChatMessage.MessageType.parseFromKey(type);
            XMPPChatMessage msg = Utils.getMessageWithType(msgType, data);
            messages.add(msg);
        }

        c.close();
        return messages;
    }

    @Override
    public void addChat(String uid, XMPPChatMessage msg) {

        createTable(uid);
        // Looks up packetId to choose between update and insert, so this acts as an upsert. Saving
        // a known packetId overwrites ts, JSON, type and status but never adds a second row.
        Cursor c = db.rawQuery("SELECT * FROM '" + getSingleChatTabName(uid) + "' WHERE packetId=?",
                new String[]{String.valueOf(msg.packetId)});
        if (c.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put("ts", msg.ts);
            values.put("object", msg.toJson());
            values.put("type", msg.type.getKey());
            values.put("status", msg.status.toString());
            db.update(getSingleChatTabName(uid), values, "packetId=?", new String[]{msg.packetId});

            c.close();
        } else {
            c.close();

            ContentValues values = new ContentValues();
            values.put("packetId", msg.packetId);
            values.put("ts", msg.ts);
            values.put("object", msg.toJson());
            values.put("type", msg.type.getKey());
            values.put("status", msg.status.toString());

            db.insert(getSingleChatTabName(uid), null, values);
        }
    }

    public void addChats(String uid, List<XMPPChatMessage> messages) {
        createTable(uid);

        // All addChat calls run inside one transaction. If any message throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so no
        // message from it is kept. The exception is printed and not rethrown.
        db.beginTransaction();
        try {
            for (XMPPChatMessage message : messages) {
                addChat(uid, message);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void removeChat(String uid, String packetId) {
        createTable(uid);

        db.execSQL("DELETE FROM " + getSingleChatTabName(uid) + " WHERE packetId=?",
                new Object[]{String.valueOf(packetId)});
    }

    @Override
    public void removeUser(String uid) {
        createTable(uid);

        // Deletes every row but keeps the table, so later calls for this uid see an empty
        // conversation.
        db.execSQL("DELETE FROM " + getSingleChatTabName(uid));
    }

    @Override
    public void load(String uid, int count, XMPPChat.MessageLoadListener listener) {

    }

    protected XMPPChatMessage getLatestMessage(String uid) {

        createTable(uid);

        XMPPChatMessage msg = null;
        // TS matches the ts column because SQLite column names ignore case. The newest row comes
        // first, so this returns the latest message, or null when the table is empty.
        Cursor c = db.rawQuery("SELECT * FROM '" + getSingleChatTabName(uid) + "' ORDER BY TS DESC LIMIT 1", null);
        if (c.moveToFirst()) {
            String data = c.getString(c.getColumnIndex("object"));
            String type = c.getString(c.getColumnIndex("type"));

            XMPPChatMessage.MessageType msgType = XMPPChatMessage.MessageType.parseFromKey(type);
            msg = Utils.getMessageWithType(msgType, data);
        }
        c.close();

        return msg;
    }

    protected XMPPChatMessage getOldestMessage(String uid) {
        createTable(uid);

        XMPPChatMessage msg = null;
        // Ascending order puts the earliest message first.
        Cursor c = db.rawQuery("SELECT * FROM '" + getSingleChatTabName(uid) + "' ORDER BY TS ASC LIMIT 1", null);
        if (c.moveToFirst()) {
            String data = c.getString(c.getColumnIndex("object"));
            String type = c.getString(c.getColumnIndex("type"));

            XMPPChatMessage.MessageType msgType = XMPPChatMessage.MessageType.parseFromKey(type);
            msg = Utils.getMessageWithType(msgType, data);
        }
        c.close();

        return msg;
    }

    public void updateChatMessageStatus(String uid, String packetId, XMPPChatMessage.MessageStatus status) {
        createTable(uid);

        // The status column is always set. The stored JSON is rewritten only when the message can
        // be read back, so that the status inside the JSON matches the column.
        ContentValues values = new ContentValues();
        values.put("status", status.toString());

        XMPPChatMessage msg = getChatFromPacketId(uid, packetId);
        if (msg != null) {
            msg.status = status;
            values.put("object", msg.toJson());
        }


        db.update(getSingleChatTabName(uid), values, "packetId=?", new String[]{packetId});
    }

    public void updateAllChatMessageStatusToFailed(String uid) {

        createTable(uid);

        List<String> packetIds = new LinkedList<String>();
        // Collects the packetIds of all rows marked delivering and closes the cursor before any
        // update runs.
        Cursor c = db.rawQuery("SELECT packetId FROM '" + getSingleChatTabName(uid) + "' WHERE status=?",
                new String[]{XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING.toString()});
        while (c.moveToNext()) {
            packetIds.add(c.getString(0));
        }
        c.close();
        for (String packetId : packetIds) {
            // Each update goes through updateChatMessageStatus, so each message's JSON also
            // records the failed status.
            updateChatMessageStatus(uid, packetId, XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED);
        }

        ContentValues values = new ContentValues();
        values.put("status", XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED.toString());

        // Sets the status column to failed on every row whose status is still delivering.
        db.update(getSingleChatTabName(uid), values, "status=?", new String[]{XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERING.toString()});
    }
}
