package cn.alveria.module.postlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        Router.getInstance().createRequest("/shopPost").withString("SHOP_ID", "20002").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        PhotoWallActivity activity = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().get();
        LatestPostFragment latest = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LatestPostFragment) {
                latest = (LatestPostFragment) f;
            }
        }
        RecyclerView list = latest.getRecyclerView();
        for (int i = 0; i < 1500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, list.getAdapter().getItemCount());
    }
}
