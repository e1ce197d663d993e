/*
 * Robolectric test that opens the feed as stored user 10001 through the router. It picks the shops
 * tab's fragment out of the activity's fragment manager and polls the main looper until that
 * fragment's list fills. It then expects one row for each of the two seeded shop posts.
 */
package cn.alveria.module.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The feed's shops tab (route /feeds, second page): with no collected shops it lists the posts
 * of every shop (seed: 30001 at 老张面馆, 30002 at 街角咖啡).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFeedTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void theShopsTabListsThePostsOfTheShops() throws Exception {
        SignedIn.stored(api, "10001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/feeds").open(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, intent).setup().get();
        ShopFeedFragment shops = null;
        // Every attached fragment is checked, and a later ShopFeedFragment replaces an earlier
        // match; if none is attached, shops stays null and the lookup below throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopFeedFragment) {
                shops = (ShopFeedFragment) f;
            }
        }
        // The friends tab's list uses the same listView id, so the search starts from this
        // fragment's own view.
        RecyclerView list = (RecyclerView) shops.getView().findViewById(R.id.listView);
        // The same wait as the friends tab: 20 ms sleeps with the main looper run in between, at
        // most 1500 turns.
        for (int i = 0; i < 1500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, list.getAdapter().getItemCount());
    }
}
