/*
 * Adds a per-shop contact flag to the chat message store, kept in a shop_flag table in the same
 * user database as the inherited message tables.
 */
package cn.alveria.data.repository.chat.local;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.alveria.data.base.storage.db.UserDatabase;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;

/**
 * ShopAppStateMessageStore on the current user's database: the message tables of ChatMessageStoreImpl
 * and a shop_flag table.
 */
public class ShopAppStateMessageStoreImpl extends ChatMessageStoreImpl implements ShopAppStateMessageStore {
    /**
     * Own copy of the database, because the superclass keeps its reference private.
     */
    private final UserDatabase database;

    public ShopAppStateMessageStoreImpl(UserDatabase database, ChatMessageJsonMapper mapper) {
        super(database, mapper);
        this.database = database;
    }

    @Override
    public void setShopFlag(String shopId, boolean contact) {
        SQLiteDatabase db = database.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS shop_flag (shop_id TEXT PRIMARY KEY, contact INTEGER)");
        ContentValues values = new ContentValues();
        values.put("shop_id", shopId);
        values.put("contact", contact ? 1 : 0);
        // Replacing on the shop_id key keeps one row per shop; the flag is stored as 1 or 0.
        db.insertWithOnConflict("shop_flag", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
