/*
 * Runs the album pick end to end in one test. It writes a 40 KB file to the app cache and
 * registers Photos under the media store authority, so every image query answers with one row
 * pointing at that file. It then builds the send screen, captures the start-for-result it issues,
 * builds AlbumActivity from that same intent, picks the photo, presses done and feeds the result
 * back through the sender's shadow. The static AlbumUtil.choosedItems carries the pick between the
 * two screens. Photos.path must be set before either activity is built.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import cn.alveria.R;
import cn.alveria.util.AlbumUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The send-images screen opened from site chat starts the Gen-B album picker at once; a photo
 * chosen there comes back through AlbumUtil.choosedItems and joins the send grid.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Test
    public void aChosenPhotoJoinsTheSendGrid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permission on the shadow application, so permission checks made by the
        // screens see it as granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "a.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // 40 × 1024 = 40960 zero bytes, the same size the Photos provider reports in its SIZE
        // column, so the file and the row agree.
        out.write(new byte[40 * 1024]);
        out.close();
        // From here on, content queries on media store URIs within this test resolve to Photos.
        Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
        // query reads this static field, so it has to be set before AlbumActivity runs its query
        // during setup.
        Photos.path = photo.getPath();

        Intent intent = new Intent(app, SiteChatSendImagesActivity.class);
        intent.putExtra("isFromSiteChat", true);
        SiteChatSendImagesActivity sender = Robolectric.buildActivity(SiteChatSendImagesActivity.class, intent).setup().get();
        // The sender issues this request during setup. Its intent is reused both to build the
        // album, keeping its extras, and to route the result back.
        ShadowActivity.IntentForResult request = shadowOf(sender).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), request.intent.getComponent().getClassName());

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, request.intent).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.albumGridView);
        assertEquals(2, grid.getAdapter().getCount()); // camera tile + the photo
        // Position 1 is the photo, because position 0 holds the camera tile.
        grid.performItemClick(null, 1, 1);
        album.findViewById(R.id.albumDoneButton).performClick();
        // Runs the work posted by the done click before the result code is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AlbumUtil.RESULT_ALBUM_OK, shadowOf(album).getResultCode());
        assertEquals(Uri.fromFile(photo), AlbumUtil.choosedItems.get(0).getUri());

        // The data is null because the pick travels in the static choosedItems, not in the result
        // intent.
        shadowOf(sender).receiveResult(request.intent, AlbumUtil.RESULT_ALBUM_OK, null);
        RecyclerView images = (RecyclerView) sender.findViewById(R.id.siteChatSendImagesRecyclerView);
        assertEquals(2, images.getAdapter().getItemCount()); // the photo + the add tile
        // choosedItems is static and outlives the test, so it is emptied for later tests.
        AlbumUtil.choosedItems.clear();
    }

    /** The device's media store, holding one photo of 40 KB. */
    public static class Photos extends ContentProvider {
        /**
         * Static so the provider instance that Robolectric creates sees the value the test sets.
         * It is null until the test sets it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns follow whatever projection the caller passes. One row is returned
            // whatever the uri, selection, args or sort order.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // For a projection of {_id, _data, _size} the row becomes {10, path, 40960}.
                row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? path
                        : MediaStore.Images.Media.SIZE.equals(projection[i]) ? 40 * 1024 : 10;
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * The type and write operations report nothing, because only query is exercised.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
