/*
 * Tests the photo viewer built through getPhotoExplorerIntent with two image URLs served by
 * api.server(). It checks that the pager starts on the requested index and that the title reads
 * position plus one over the count, updated on page change. A save item appears by default, and
 * the four-argument overload with false leaves it out. The main looper is idled after each change
 * so that posted menu and page callbacks run before the checks.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import cn.alveria.R;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The photo viewer (PhotoExplorerActivity.getPhotoExplorerIntent, as the profile and chat screens
 * open it): it starts on the given photo, counts pages in the title as it is swiped, and offers
 * "save" only when asked to.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoExplorerTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void pagesThroughThePhotos() {
        // Both URLs point at files under the rule's own server.
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(
                api.server().url() + "/files/seed/coffee.png", api.server().url() + "/files/seed/noodles.png"));
        PhotoExplorerActivity activity = Robolectric.buildActivity(PhotoExplorerActivity.class,
                PhotoExplorerActivity.getPhotoExplorerIntent(RuntimeEnvironment.getApplication(), photos, 1)).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.photoExplorerViewPager);
        // Start index 1 of two photos gives a title of 1 + 1 over 2, that is "2/2".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", activity.getSupportActionBar().getTitle().toString());
        shadowOf(Looper.getMainLooper()).idle(); // the toolbar builds its menu
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.main_action_save));

        // Moving to index 0 changes the title to "1/2" once the looper has run.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", activity.getSupportActionBar().getTitle().toString());

        // Starts on index 0 with false as the fourth argument, which switches the save item off.
        PhotoExplorerActivity noSave = Robolectric.buildActivity(PhotoExplorerActivity.class,
                PhotoExplorerActivity.getPhotoExplorerIntent(RuntimeEnvironment.getApplication(), photos, 0, false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is built after the idle above, so a missing item here means it was left out,
        // not pending.
        assertNull(((Toolbar) noSave.findViewById(R.id.toolbar)).getMenu().findItem(R.id.main_action_save));
    }
}
