package cn.alveria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.alveria.media.parcel.MediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.robolectric.shadows.ShadowActivity;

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
