/*
 * Opens a shop's post wall through the router and checks its latest tab. For shop 20002 the tab's
 * list fills with one post. For shop 20003, which has no posts, the empty list's cover word
 * appears. In both tests the wall activity is built from the intent the router records on a plain
 * caller activity.
 */
package cn.alveria.module.postlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A shop's post wall (route /shopPost), latest tab: the posts written at the shop, newest first,
 * from the stand-in server (seed: 老张面馆 has post 30001).
 */
@RunWith(RobolectricTestRunner.class)
public class LatestPostTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void theLatestTabListsThePostsWrittenAtTheShop() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // withString puts SHOP_ID into the intent that getNextStartedActivity then takes back from
        // the caller.
        Router.getInstance().createRequest("/shopPost").withString("SHOP_ID", "20002").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        PhotoWallActivity activity = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().get();
        // The latest tab's fragment is found by type among the activity's fragments just after
        // setup; if several match, the last one wins.
        LatestPostFragment latest = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LatestPostFragment) {
                latest = (LatestPostFragment) f;
            }
        }
        RecyclerView list = latest.getRecyclerView();
        // The adapter may not be set yet, so both null and empty keep the poll going, for up to
        // 1500 rounds of 20 ms, idling the main looper each round.
        for (int i = 0; i < 1500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * The qualifier fixes a 360 by 640 dp screen, so the cover is laid out and found at that size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aShopWithoutPostsSaysSo() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The same route as the first test, but with shop 20003, so the latest list's reply comes
        // back empty.
        Router.getInstance().createRequest("/shopPost").withString("SHOP_ID", "20003").navigate(caller);
        PhotoWallActivity activity = Robolectric.buildActivity(PhotoWallActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // nobody wrote at 星空影院: the cover over the empty list says so rather than leaving it blank
        assertTrue("no word on the empty post list's cover", Shown.waitFor(activity, "暂无帖子"));
    }
}
