package cn.alveria.utils.sqlite;

import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older screens' chat database (dface.db) and its rebuild on a version change.
 */
@RunWith(RobolectricTestRunner.class)
public class DfaceDBHelperTest {

    @Test
    public void anUpgradeThatFailsIsNotOpenedAsDone() {
        DfaceDBHelper helper = DfaceDBHelper.getInstance(RuntimeEnvironment.getApplication());
        String path = helper.getWritableDatabase().getPath();
        helper.close();
        // a file of the version before, whose table_trace is a view: the rebuild cannot rename it
        SQLiteDatabase old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        old.execSQL("DROP TABLE table_trace");
        old.execSQL("CREATE VIEW table_trace AS SELECT 1 AS x");
        old.setVersion(69);
        old.close();
        try {
            helper.getWritableDatabase();
            fail("the failed upgrade opened as done");
        } catch (SQLiteException expected) {
        } finally {
            SQLiteDatabase.deleteDatabase(new File(path));
        }
    }
}
