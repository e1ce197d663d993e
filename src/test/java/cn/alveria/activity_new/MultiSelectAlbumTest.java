/*
 * Registers PhoneAlbum as the "media" provider and opens MultiSelectAlbumActivity with one empty
 * map under "list". It then checks the title, the grid's cells and the disabled "next" button.
 * Picking the second phone picture must turn "next" on and record its path in the SelectedImages
 * singleton. Clicking "next" must finish the activity with RESULT_OK.
 */
package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import cn.alveria.R;
import cn.alveria.ui.album.SelectedImages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The multi-select album (ImgUploadActivity, request 4, the picks so far under "list"): a
 * "take photo" cell, then the phone's pictures; once one is picked "next" hands it back with
 * RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectAlbumTest {

    @Test
    public void picksAPictureAndHandsItBack() {
        // The provider is registered before the activity is built, so the album's lookup during
        // startup finds the two stub pictures.
        Robolectric.setupContentProvider(PhoneAlbum.class, "media");
        // SelectedImages is a singleton shared across tests, so it is emptied; leftover picks
        // would turn "next" on before anything is picked.
        SelectedImages.getInstance().clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiSelectAlbumActivity.class);
        intent.putExtra("list", new ArrayList<Map<String, Object>>(java.util.Collections.singletonList(new HashMap<String, Object>())));
        MultiSelectAlbumActivity activity = Robolectric.buildActivity(MultiSelectAlbumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("选择照片", activity.getSupportActionBar().getTitle().toString());
        GridView album = (GridView) activity.findViewById(R.id.album);
        // Three cells: the take-photo cell plus PhoneAlbum's two rows, a.jpg and b.jpg.
        assertEquals(3, album.getAdapter().getCount());
        Button next = (Button) activity.findViewById(R.id.next);
        assertFalse(next.isEnabled());

        // Position 0 is the take-photo cell, so position 2 is the second picture, b.jpg. The cell
        // is built fresh from the adapter rather than taken from the grid.
        View second = album.getAdapter().getView(2, null, album);
        second.findViewById(R.id.selected_layout).performClick();
        assertTrue(next.isEnabled());
        // The list prints in its toString form, so this proves exactly one path was picked.
        assertEquals("[/sdcard/DCIM/b.jpg]", String.valueOf(SelectedImages.getInstance().getPathList(activity)));
        next.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
