/*
 * Stores the editor draft in the SQLite table post_edit through a single shared PostEditDatabase
 * helper. Saving replaces every row with the given draft inside a transaction, so the table holds
 * at most one draft whatever its site id. Fetching reads back at most one row for a site id, and
 * deleting clears all rows.
 */
package cn.alveria.module.shop.issuepost;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.alveria.module.shop.issuepost.model.EditorDraft;
import cn.alveria.module.shop.issuepost.postedit.PostEditDatabase;

public class PostEditDbStore implements IssuePostActivity.IssuePostDataSource {

    private final PostEditDatabase dbHelper;

    /**
     * One process-wide instance, created lazily under the class lock on the first getInstance
     * call.
     */
    private static PostEditDbStore instance;

    public static synchronized PostEditDbStore getInstance(Context context) {
        if (instance == null) {
            instance = new PostEditDbStore(context);
        }
        return instance;
    }

    private PostEditDbStore(Context context) {
        dbHelper = PostEditDatabase.getInstance(context);
    }

    @Override
    public void saveDraft(EditorDraft data) {
        ContentValues values = new ContentValues();
        values.put("title", data.getTitle());
        values.put("header_img", data.getHeaderImg());
        values.put("body", data.getBody());
        values.put("site_id", data.getSiteId());
        values.put("serializer_version", data.getSerializerVersion());

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and insert share one transaction, so either the new draft replaces the
            // old rows or neither change is kept.
            db.delete("post_edit", null, null);
            db.insert("post_edit", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public EditorDraft fetchDraft(String siteId) {
        // The filter is site_id with a row limit of "1". A draft saved for another site is not
        // returned even though it is the only row.
        Cursor c = dbHelper.getReadableDatabase().query("post_edit", null,
                "site_id = ?", new String[]{siteId}, null, null, null, "1");
        if (c.moveToNext()) {
            String title = c.getString(c.getColumnIndex("title"));
            String headerImg = c.getString(c.getColumnIndex("header_img"));
            String body = c.getString(c.getColumnIndex("body"));
            String site = c.getString(c.getColumnIndex("site_id"));
            int version = c.getInt(c.getColumnIndex("serializer_version"));
            c.close();
            return new EditorDraft(title, headerImg, site, body, version);
        }
        c.close();
        // A null return means no draft is stored for this site.
        return null;
    }

    @Override
    public void deleteDrafts() {
        dbHelper.getWritableDatabase().delete("post_edit", null, null);
    }
}
