/*
 * Keeps integer counters by key in a tally table that db() creates on demand before each
 * statement. All three methods lock the instance, so calls from different threads run one at a
 * time.
 */
package cn.alveria.data.repository.chat.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.alveria.data.base.storage.db.UserDatabase;

/**
 * TallyStore on one table (key, count) of the current user's database.
 */
public class TallyStoreImpl implements TallyStore {
    private final UserDatabase database;

    public TallyStoreImpl(UserDatabase database) {
        this.database = database;
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = database.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS tally (tally_key TEXT PRIMARY KEY, count INTEGER)");
        return db;
    }

    @Override
    public synchronized int getTally(String key) {
        Cursor c = db().rawQuery("SELECT count FROM tally WHERE tally_key = ?", new String[]{key});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    @Override
    public synchronized void setTally(String key, int count) {
        ContentValues values = new ContentValues();
        values.put("tally_key", key);
        values.put("count", count);
        db().insertWithOnConflict("tally", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public synchronized int addTally(String key, int delta) {
        // Clamped at zero: a count of 2 with delta -5 stores 0, not -3. getTally and setTally take
        // the same lock again, which Java allows, so no other call slips in between the read and
        // the write.
        int count = Math.max(0, getTally(key) + delta);
        setTally(key, count);
        return count;
    }
}
