/*
 * Stores chat messages in SQLite, one table per chat id: every access first goes through db(),
 * which creates the table if needed. Writes turn a message into ContentValues with values(), and
 * reads turn (type, json) rows back into messages with read(). The JSON mapper does the encoding
 * both ways, and batch writes run inside one transaction.
 */
package cn.alveria.data.repository.chat.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.alveria.data.base.storage.db.UserDatabase;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import cn.alveria.data.repository.chat.util.MessageQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * ChatMessageStore on the current user's SQLite database: one table per chat with the packet id,
 * type key, status, time stamp and the message as JSON. Values go in as parameters; a chat id is
 * only ever used as a quoted table name.
 */
public class ChatMessageStoreImpl implements ChatLocalStore {
    /**
     * Order matters: read() takes column 0 as the type key and column 1 as the JSON.
     */
    private static final String[] COLUMNS = {"type", "json"};

    private final UserDatabase database;
    private final ChatMessageJsonMapper mapper;

    public ChatMessageStoreImpl(UserDatabase database, ChatMessageJsonMapper mapper) {
        this.database = database;
        this.mapper = mapper;
    }

    /**
     * Quotes the chat id as an SQL identifier and doubles any inner quote, so a"b becomes "a""b"
     * and any id stays one table name.
     */
    private static String table(String chatId) {
        return "\"" + chatId.replace("\"", "\"\"") + "\"";
    }

    /**
     * Creates the chat's table on demand, so reading a chat that was never written gives an empty
     * result instead of a missing-table error; packet_id as primary key allows one row per packet.
     */
    private SQLiteDatabase db(String chatId) {
        SQLiteDatabase db = database.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table(chatId)
                + " (packet_id TEXT PRIMARY KEY, type TEXT, status TEXT, ts INTEGER, json TEXT)");
        return db;
    }

    /** The chat ids that have a table (SQLite's and Android's own tables left out). */
    public List<String> getChatIds() {
        // The filter values go in as arguments; each name returned is the plain chat id, since
        // SQLite stores a table name without the quotes added by table().
        List<String> ids = new ArrayList<>();
        Cursor c = database.getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name != ?",
                new String[]{"table", "sqlite_%", "android_metadata"});
        try {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    @Override
    public List<XMPPChatMessage> queryMessages(MessageQuery query) {
        // The query's table is both created and queried, and all other clauses come from
        // MessageQuery unchanged.
        Cursor c = db(query.getTable()).query(table(query.getTable()), COLUMNS, query.getSelection(), query.getSelectionArgs(),
                query.getGroupBy(), query.getHaving(), query.getOrderBy(), query.getLimit());
        return read(c);
    }

    @Override
    public XMPPChatMessage getMessage(String chatId, String packetId) {
        List<XMPPChatMessage> messages = read(db(chatId).query(table(chatId), COLUMNS, "packet_id = ?", new String[]{packetId},
                null, null, null));
        // packet_id is the primary key, so at most one row matches; no match gives null.
        return messages.isEmpty() ? null : messages.get(0);
    }

    @Override
    public void saveMessage(String chatId, XMPPChatMessage message) {
        // CONFLICT_REPLACE makes this an upsert: a message whose packet id is already stored
        // overwrites that row.
        db(chatId).insertWithOnConflict(table(chatId), null, values(message), SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void saveMessages(String chatId, List<XMPPChatMessage> messages) {
        SQLiteDatabase db = db(chatId);
        // One transaction for the batch: if any insert throws, endTransaction runs without
        // setTransactionSuccessful and none of the rows are kept.
        db.beginTransaction();
        try {
            for (XMPPChatMessage message : messages) {
                db.insertWithOnConflict(table(chatId), null, values(message), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateMessage(String chatId, XMPPChatMessage message) {
        // Only rewrites an existing row; a packet id that is not stored yet changes nothing, and
        // nothing is inserted.
        db(chatId).update(table(chatId), values(message), "packet_id = ?", new String[]{message.packetId});
    }

    @Override
    public void updateMessages(String chatId, List<XMPPChatMessage> messages) {
        SQLiteDatabase db = db(chatId);
        db.beginTransaction();
        try {
            for (XMPPChatMessage message : messages) {
                db.update(table(chatId), values(message), "packet_id = ?", new String[]{message.packetId});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteMessage(String chatId, String packetId) {
        db(chatId).delete(table(chatId), "packet_id = ?", new String[]{packetId});
    }

    @Override
    public void deleteMessages(String chatId, List<String> packetIds) {
        SQLiteDatabase db = db(chatId);
        db.beginTransaction();
        try {
            for (String packetId : packetIds) {
                db.delete(table(chatId), "packet_id = ?", new String[]{packetId});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clearMessages(String chatId) {
        // Deletes every row but keeps the table, so getChatIds still lists this chat.
        db(chatId).delete(table(chatId), null, null);
    }

    private ContentValues values(XMPPChatMessage message) {
        // Type is stored by its key and status through toString, next to the full JSON; read()
        // rebuilds a message from type and JSON only.
        ContentValues values = new ContentValues();
        values.put("packet_id", message.packetId);
        values.put("type", message.type.getKey());
        values.put("status", message.status.toString());
        values.put("ts", message.ts);
        values.put("json", mapper.toJson(message));
        return values;
    }

    private List<XMPPChatMessage> read(Cursor c) {
        List<XMPPChatMessage> messages = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                XMPPChatMessage message = mapper.parseMessage(XMPPChatMessage.MessageType.parseFromKey(c.getString(0)), c.getString(1));
                // When the mapper returns null the row is skipped, so the list can be shorter than
                // the row count.
                if (message != null) {
                    messages.add(message);
                }
            }
        } finally {
            c.close();
        }
        return messages;
    }
}
