package cn.alveria.utils.sqlite;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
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
        long rowId = db.insert("table_user_chat", chat);

        Uri uri = Uri.withAppendedPath(MySQLiteProvider.USERCHAT_URI, "id/" + rowId + "/10001/10002");
        assertEquals(1, RuntimeEnvironment.getApplication().getContentResolver().delete(uri, null, null));
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "table_user_chat", "_id=" + rowId));
    }
}
