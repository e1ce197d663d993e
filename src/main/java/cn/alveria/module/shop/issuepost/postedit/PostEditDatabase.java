/*
 * Keeps one process-wide SQLite helper for a database with a single post_edit table, which stores
 * a post's title, header image, body and serializer version for each site and user. getInstance
 * creates the helper lazily and is synchronized, so threads racing on the first call still share
 * one instance. Any schema version change, upgrade or downgrade, drops the table and recreates it
 * with the same columns, so stored rows are discarded then.
 */
package cn.alveria.module.shop.issuepost.postedit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PostEditDatabase extends SQLiteOpenHelper {

    private static PostEditDatabase instance = null;

    private PostEditDatabase(Context context) {
        super(context, "PostEdit.db", null, 1);
    }

    public static synchronized PostEditDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the long-lived singleton does not keep the
            // caller's Activity or other short-lived context alive.
            instance  = new PostEditDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE post_edit ("
                + "_id INTEGER PRIMARY KEY,"
                + "site_id TEXT,"
                + "user_id TEXT,"
                + "title TEXT,"
                + "header_img TEXT,"
                + "body TEXT,"
                + "serializer_version INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Rows are dropped rather than migrated, so any saved post edits are lost when the version
        // number rises.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS post_edit");
        sqLiteDatabase.execSQL("CREATE TABLE post_edit ("
                + "_id INTEGER PRIMARY KEY,"
                + "site_id TEXT,"
                + "user_id TEXT,"
                + "title TEXT,"
                + "header_img TEXT,"
                + "body TEXT,"
                + "serializer_version INTEGER)");
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // A downgrade is handled like an upgrade, which avoids the exception SQLiteOpenHelper
        // raises by default when the stored version is newer.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS post_edit");
        sqLiteDatabase.execSQL("CREATE TABLE post_edit ("
                + "_id INTEGER PRIMARY KEY,"
                + "site_id TEXT,"
                + "user_id TEXT,"
                + "title TEXT,"
                + "header_img TEXT,"
                + "body TEXT,"
                + "serializer_version INTEGER)");
    }
}
