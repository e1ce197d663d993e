/*
 * Serves seeded image files from the stub API server and builds LargeImgActivity from the intents
 * its static show methods record on a host activity. One test opens a single picture given only by
 * its large URL and expects one page. The other opens two pictures from index 1 in delete mode. It
 * checks the current page and its "n/count" title, and that the right button finishes with that
 * index as "deleteIndex".
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.ui.MultiImageViewPagerUI;

import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The full-size photo pager (LargeImgActivity.showLargeImgs, from a profile's photos): it pages
 * through the server's images from the one tapped, and in delete mode the right button hands
 * back which one to delete.
 */
@RunWith(RobolectricTestRunner.class)
public class LargeImgTest {

    /**
     * One server for the whole class, seeded from start.json; every image URL is built from its
     * url().
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsAPictureThatHasOnlyItsLargeUrl() throws Exception {
        // as a weibo row's picture without a middle-size url opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the large-size URL is passed; the other two arguments are null.
        LargeImgActivity.showLargeImg(host, null, api.server().url() + "/files/seed/coffee.png", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        LargeImgActivity activity = Robolectric.buildActivity(LargeImgActivity.class, intent).setup().get();
        // Runs posted work on the main looper before the pager's pages are counted.
        shadowOf(Looper.getMainLooper()).idle();

        MultiImageViewPagerUI pager = (MultiImageViewPagerUI) activity.findViewById(R.id.ivLargeImg);
        assertEquals(1, pager.getAdapter().getCount());
        // With one image the pager holds a single child page.
        assertEquals(1, pager.getChildCount());
    }

    @Test
    public void pagesFromTheTappedPhotoAndHandsBackTheOneToDelete() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String coffee = api.server().url() + "/files/seed/coffee.png";
        String noodles = api.server().url() + "/files/seed/noodles.png";
        // Starts at index 1 (noodles) of the two URLs, with delete mode on.
        LargeImgActivity.showLargeImgs(host, 1, Arrays.asList(coffee, noodles), true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        LargeImgActivity activity = Robolectric.buildActivity(LargeImgActivity.class, intent).setup().get();

        MultiImageViewPagerUI pager = (MultiImageViewPagerUI) activity.findViewById(R.id.ivLargeImg);
        assertEquals(2, pager.getImageCount());
        // The pager opens on the tapped index, not on the first image.
        assertEquals(1, pager.getCurrentItem());
        // The title is the one-based position over the count: index 1 of 2 images reads "2/2", in
        // the navbar's second child.
        assertEquals("2/2", ((TextView) ((ViewGroup) activity.findViewById(R.id.navbar)).getChildAt(1)).getText().toString());

        activity.findViewById(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // deleteIndex is the current page's index, 1; the default -1 would show the extra was
        // missing.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("deleteIndex", -1));
    }
}
