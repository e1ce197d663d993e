/*
 * Drives the route screen, opened through the router with a shop's name and coordinates. One test
 * reads the progress dialog's message while the walking route and then the bus route are searched.
 * The other shadows the route search so its listener can be held, and plants a location fix. It
 * waits for a search to start, destroys the screen, and only then delivers a route answer, passing
 * if nothing throws.
 */
package cn.alveria.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.alveria.HeldRouteSearch;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationManager;
import cn.alveria.stubs.server.ApiServerRule;

import java.lang.reflect.Field;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way to a shop ("/shopMap" with SHOP_NAME, LATITUDE and LONGITUDE from the shop page): it
 * opens searching the walking route, and each mode button starts a search of its own kind.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteMapTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void searchesTheWalkingRouteThenTheChosenMode() {
        FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopMap").put("SHOP_NAME", "街角咖啡")
                .put("LATITUDE", 31.2304).put("LONGITUDE", 121.4737).start(shop);
        Intent intent = shadowOf(shop).getNextStartedActivity();

        SiteMapActivity activity = Robolectric.buildActivity(SiteMapActivity.class, intent).setup().get();
        // Lets the posted search start so the progress dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在搜索步行路线，请稍候...", shadowOf(progress).getMessage().toString());

        // The dialog fetched earlier is checked again, so the mode switch must reword that same
        // dialog while it stays shown.
        Shown.text(activity, "公交").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在搜索乘车路线，请稍候...", shadowOf(progress).getMessage().toString());
        assertTrue(progress.isShowing());
    }

    /** The user leaves while the walking route is still searched: its answer, when it comes, is let go. */
    @Test
    @Config(shadows = HeldRouteSearch.class)
    public void aRouteAnsweredAfterLeavingIsLetGo() throws Exception {
        LocationInfo here = new LocationInfo(); // the device located itself a moment ago
        here.setLatitude(31.2401);
        here.setLongitude(121.4801);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        Field cached = LocationManager.class.getDeclaredField("lastLocation");
        cached.setAccessible(true);
        // The fix is set by reflection on the LocationManager singleton; the finally below clears
        // it so later tests do not inherit it.
        cached.set(LocationManager.getInstance(), here);
        try {
            FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Router.getInstance().createRequest("/shopMap").put("SHOP_NAME", "街角咖啡")
                    .put("LATITUDE", 31.2304).put("LONGITUDE", 121.4737).start(shop);
            // Cleared first so the poll below only sees a listener left by this screen's own
            // search.
            HeldRouteSearch.listener = null;
            ActivityController<SiteMapActivity> screen = Robolectric.buildActivity(SiteMapActivity.class, shadowOf(shop).getNextStartedActivity()).setup();
            // Up to 500 rounds of 20 ms, about 10 s, draining the main looper each time while the
            // shop's place arrives.
            for (int i = 0; i < 500 && HeldRouteSearch.listener == null; i++) { // the shop's place from the server
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("no route was searched", HeldRouteSearch.listener);
            // The screen goes through its whole teardown before the held answer is delivered.
            screen.pause().stop().destroy();

            // No assertion follows: the test fails only if delivering this answer, or the
            // main-looper work it posts, throws.
            HeldRouteSearch.listener.onWalkRouteSearched(null, 1804); // no network: threw NullPointerException on the gone screen
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            cached.set(LocationManager.getInstance(), null);
        }
    }
}
