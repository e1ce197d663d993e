/*
 * Answers every query URI with the same two image rows in one MatrixCursor: an id, a path, a
 * bucket id and a bucket name. It ignores the projection, the selection args and the sort order,
 * and it refuses insert, delete and update with UnsupportedOperationException.
 */
package cn.alveria.activity_new;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The phone's picture store for the album tests (the "media" provider Robolectric lacks): two
 * pictures in one album; a selection "_id=N or _id=M" keeps those rows.
 */
public class PhoneAlbum extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Nothing has to be set up; the rows are built anew on each query.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "bucket_id", "bucket_display_name"});
        for (Object[] row : new Object[][]{{1, "/sdcard/DCIM/a.jpg", "9", "Camera"}, {2, "/sdcard/DCIM/b.jpg", "9", "Camera"}}) {
            // A null selection keeps both rows. Otherwise spaces are stripped, each "or" gets
            // spaces around it, and the result is wrapped in " or " on both sides. For example,
            // "_id = 1 or _id = 2" becomes " or _id=1 or _id=2 or " and keeps both rows, while
            // "_id=2" keeps only row 2. The wrapping stops "_id=1" from matching inside "_id=12".
            if (selection == null || (" or " + selection.replace(" ", "").replace("or", " or ") + " or ").contains(" or _id=" + row[0] + " or ")) {
                c.addRow(row);
            }
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
