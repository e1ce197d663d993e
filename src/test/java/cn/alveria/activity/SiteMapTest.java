package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.alveria.Finger;
import cn.alveria.HeldRouteSearch;
import cn.alveria.R;
import cn.alveria.library.common.Session;
import cn.alveria.library.location.Accuracy;
import cn.alveria.library.location.Loc;
import cn.alveria.library.location.Location;
import cn.alveria.library.location.LocationListener;
import cn.alveria.library.location.LocationManager;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Gen-B shop map (opened from a shop's address with the shop's place as "SHOP_INFO") searches
 * the walking route at once, and another mode when its button is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteMapTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void searchesTheWalkingRouteThenDriving() {
        // as api.Site.handleSiteLoc builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("roomname", "街角咖啡");
        bundle.putString("city", "");
        bundle.putDouble("lat", 31.2304);
        bundle.putDouble("lng", 121.4737);
        bundle.putInt("loctype", 1);
        intent.putExtra("SHOP_INFO", bundle);
        SiteMapActivity activity = Robolectric.buildActivity(SiteMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在搜索步行路线，请稍候...", shadowOf(progress).getMessage().toString());

        activity.findViewById(R.id.btn_driving).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在搜索驾车路线，请稍候...", shadowOf(progress).getMessage().toString());
        assertTrue(progress.isShowing());
    }

    /** The user leaves while the location is still pending: its answer, when it comes, is let go. */
    @Test
    public void aLocationAnsweredAfterLeavingIsLetGo() {
        final List<LocationListener> pending = answerWhenTold();
        ActivityController<SiteMapActivity> screen = openTheCafesMap(null);
        screen.pause().stop().destroy();

        pending.get(0).onLocationSucceed(nearby()); // threw NullPointerException on the gone screen
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user leaves while the walking route is still searched: its answer, when it comes, is let go. */
    @Test
    @Config(shadows = HeldRouteSearch.class)
    public void aRouteAnsweredAfterLeavingIsLetGo() throws Exception {
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        final List<LocationListener> pending = answerWhenTold();
        ActivityController<SiteMapActivity> screen = openTheCafesMap(null);
        HeldRouteSearch.listener = null;
        pending.get(0).onLocationSucceed(nearby());
        untilSearched(() -> HeldRouteSearch.listener != null);
        assertNotNull("no route was searched", HeldRouteSearch.listener);
        screen.pause().stop().destroy();

        HeldRouteSearch.listener.onWalkRouteSearched(null, 27); // no network: threw NullPointerException on the gone screen
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A Shanghai cafe's map, given its city: the bus route is searched in that city. */
    @Test
    @Config(qualifiers = "w360dp-h640dp", shadows = HeldRouteSearch.class)
    public void searchesTheBusRouteInTheShopsCity() throws Exception {
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        final List<LocationListener> pending = answerWhenTold();
        SiteMapActivity activity = openTheCafesMap("上海").get();
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(activity.findViewById(R.id.btn_bus));
        HeldRouteSearch.busQuery = null;
        pending.get(1).onLocationSucceed(nearby());
        untilSearched(() -> HeldRouteSearch.busQuery != null);
        assertNotNull("no bus route was searched", HeldRouteSearch.busQuery);
        assertEquals("上海", HeldRouteSearch.busQuery.getCity()); // was 杭州 whatever the shop's city
    }

    /** The corner cafe's map, with the shop's place and the given city (none when null) in SHOP_INFO. */
    private static ActivityController<SiteMapActivity> openTheCafesMap(String city) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("city", city);
        bundle.putDouble("lat", 31.2304);
        bundle.putDouble("lng", 121.4737);
        intent.putExtra("SHOP_INFO", bundle);
        return Robolectric.buildActivity(SiteMapActivity.class, intent).setup();
    }

    /** Waits, idling the main thread, while the server converts the shop's place and a route is searched. */
    private static void untilSearched(BooleanSupplier searched) throws InterruptedException {
        for (int i = 0; i < 500 && !searched.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The device's place, near the cafe. */
    private static Loc nearby() {
        Loc here = new Loc();
        here.setLatitude(31.2401);
        here.setLongitude(121.4801);
        return here;
    }

    /** The device's location answers only when the test says: the listeners of its requests, in order. */
    private static List<LocationListener> answerWhenTold() {
        final List<LocationListener> pending = new ArrayList<>();
        LocationManager.getInstance().setLocation(new Location() {
            @Override
            public void request(boolean isForceUpdate, Accuracy accuracy, long timeout, LocationListener listener) {
                pending.add(listener);
            }

            @Override
            public Loc getLastLoc() {
                return null;
            }

            @Override
            public void stop() {
            }
        });
        return pending;
    }

    @After
    public void noMoreLocations() {
        LocationManager.getInstance().setLocation(null);
        Session.setId(null);
        Session.setCookie(null);
    }
}
