/*
 * Exercises MySQLiteProvider through the application's ContentResolver. Rows are written directly
 * through DfaceDBHelper, then deleted or queried by URIs whose path carries a row or user id. Each
 * result is checked against the database or the returned cursor.
 */
package cn.alveria.utils.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older screens' provider of the chat database (content://cn.alveria.db).
 */
@RunWith(RobolectricTestRunner.class)
public class MySQLiteProviderTest {

    @Test
    public void aUserChatIsDeletedByTheIdInItsIdUri() {
        DfaceDBHelper db = DfaceDBHelper.getInstance(RuntimeEnvironment.getApplication());
        ContentValues chat = new ContentValues();
        chat.put("packet_id", "p-delete-by-id");
        chat.put("message", "你好");
        // The helper's insert returns the new row's id, which the URI below then carries.
        long rowId = db.insert("table_user_chat", chat);

        // The path is id/<row>/<two user ids>; the delete must remove exactly the row with that
        // _id, so it reports 1 and no such row remains.
        Uri uri = Uri.withAppendedPath(MySQLiteProvider.USERCHAT_URI, "id/" + rowId + "/10001/10002");
        assertEquals(1, RuntimeEnvironment.getApplication().getContentResolver().delete(uri, null, null));
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "table_user_chat", "_id=" + rowId));
    }

    @Test
    public void aUsersInfoIsQueriedByTheIdInItsUri() {
        DfaceDBHelper db = DfaceDBHelper.getInstance(RuntimeEnvironment.getApplication());
        ContentValues user = new ContentValues();
        user.put("uid", "19084"); // an id no other test or seed user has: the helper and its file outlive a test
        user.put("name", "小王");
        db.getWritableDatabase().insert("table_userinfo", null, user);

        Uri uri = Uri.withAppendedPath(MySQLiteProvider.USERINFO_URI, "id/19084"); // matched nothing: only the bare path did, and threw
        // No projection or selection is given, so the returned row can come only from the id in
        // the path.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("小王", c.getString(c.getColumnIndex("name")));
        c.close();
    }
}
