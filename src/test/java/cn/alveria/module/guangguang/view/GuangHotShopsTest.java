/*
 * Opens the hot-shop list through the router, as a caller would, and checks that the rows come
 * from the seeded server. A bare host activity starts /guangHotShop, and Robolectric records that
 * intent without launching it. The test then builds the list activity from that intent, so the
 * activity gets the router's extras. It polls the main looper until three rows arrive, then checks
 * the count and the first row's text.
 */
package cn.alveria.module.guangguang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Hot shops (/guangHotShop, from the discover tab's hot shop row) lists the shops the stand-in
 * server recommends.
 */
@RunWith(RobolectricTestRunner.class)
public class GuangHotShopsTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheCitysShops() throws Exception {
        // as HotShopHolder opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/guangHotShop").start(host);
        // Robolectric keeps the started intent without launching it, so the next line builds the
        // target activity from that intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        GuangHotShopsActivity activity = Robolectric.buildActivity(GuangHotShopsActivity.class, started).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mainList);
        // Polls for up to 600 rounds of 50 ms, about 30 s. Each idle runs the replies posted to
        // the main looper, and the loop stops early once three rows show.
        for (int i = 0; i < 600 && list.getAdapter().getItemCount() < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the rows never arrived, this fails with the count that was reached.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(Shown.waitFor(activity, "人来过")); // the visitor count of the first row
    }
}
