/*
 * Opens MultiSelectPagerActivity at position 1 with a null selection over the PhoneAlbum stub. It
 * checks that the pager holds the two stub pictures and shows the second. The test then toggles
 * the selection through the action bar's custom view and expects "next" to end the activity with
 * result code 11.
 */
package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import cn.alveria.R;
import cn.alveria.ui.album.SelectedImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The album's full-screen pager (a tap on an album cell: its position, the album's selection):
 * it opens on the tapped picture; picking it turns "next" on, which ends the choice with code 11.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectPagerTest {

    @Test
    public void opensOnTheTappedPictureAndPicksIt() {
        // The pager lists the same provider rows as the album, so the stub is registered and the
        // shared picks are cleared before the activity starts.
        Robolectric.setupContentProvider(PhoneAlbum.class, "media");
        SelectedImages.getInstance().clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiSelectPagerActivity.class);
        intent.putExtra("current_position", 1);
        // The cast makes putExtra resolve to its String overload; a bare null would be ambiguous
        // between the overloads.
        intent.putExtra("current_selection", (String) null);
        MultiSelectPagerActivity activity = Robolectric.buildActivity(MultiSelectPagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("选择照片", activity.getSupportActionBar().getTitle().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Two pages, one per PhoneAlbum row, so the pager has no take-photo page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertFalse(activity.findViewById(R.id.next).isEnabled());

        // The select toggle lives in the action bar's custom view, not in the activity's own
        // layout.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.selected_layout).performClick();
        assertTrue(activity.findViewById(R.id.next).isEnabled());
        activity.findViewById(R.id.next).performClick();
        assertEquals(11, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
