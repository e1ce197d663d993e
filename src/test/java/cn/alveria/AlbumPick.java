package cn.alveria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import cn.alveria.media.parcel.MediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/** The album's answer (module.album.AlbumActivity): photos that the user picked, as small PNG files. */
public final class AlbumPick {
    private AlbumPick() {
    }

    /** A small PNG photo in a temporary file. */
    public static File photo() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** A gallery app that answers a pick of an image with a media row whose DATA column names a small photo's file. */
    public static void gallery() throws Exception {
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        String photo = photo().getAbsolutePath();
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor row = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
                row.addRow(new Object[] {photo});
                return row;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    /** Hands the opened album's answer back to the screen that opened it, as AlbumActivity does: this many photos picked. */
    public static void pick(Activity screen, ShadowActivity.IntentForResult album, int photos) throws Exception {
        ArrayList<MediaItem> chosen = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            chosen.add(new MediaItem(Uri.fromFile(photo()), true, "", i));
        }
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("RESULT_PHOTO_LIST", chosen));
    }
}
