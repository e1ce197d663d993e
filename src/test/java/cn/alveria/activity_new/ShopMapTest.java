/*
 * Opens the shop map screen with the shop's name and coordinates in a bundle under SHOP_INFO. It
 * waits until the map holds an overlay and checks that the only overlay is the shop's marker. The
 * two tests differ in the device position. One places an empty Loc; the other clears both the
 * position and the location client, restoring the client afterwards.
 */
package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.alveria.R;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.entities.Loc;
import cn.alveria.stubs.server.ApiServerRule;

import com.tencent.mapapi.map.ItemizedOverlay;
import com.tencent.mapapi.map.MapView;
import com.tencent.mapapi.map.OverlayItem;

import java.lang.reflect.Field;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shop's map (ShopInfoFragment's map row, the shop under "SHOP_INFO"): while the phone has no
 * position of its own, the map shows just the shop, under its name, at the point the server
 * converted its coordinates to.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopMapTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void withoutAPositionOfItsOwnItShowsTheShop() throws Exception {
        // An empty Loc, with no coordinates set, gives a phone with no position of its own. It is
        // written into the singleton's private loction field by reflection.
        Field fix = LocManager.class.getDeclaredField("loction");
        fix.setAccessible(true);
        fix.set(LocManager.getInstance(RuntimeEnvironment.getApplication()), new Loc());

        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShopMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("roomname", "街角咖啡");
        bundle.putString("city", "上海");
        bundle.putDouble("lat", 31.2304);
        bundle.putDouble("lng", 121.4737);
        bundle.putInt("loctype", 1);
        it.putExtra("SHOP_INFO", bundle);
        ShopMapActivity activity = Robolectric.buildActivity(ShopMapActivity.class, it).setup().get();
        MapView map = withOverlays(activity);
        // Cleared once the map is built, so the placed position does not reach later tests through
        // the singleton.
        fix.set(LocManager.getInstance(), null);

        assertEquals("地图导航", activity.getSupportActionBar().getTitle().toString());
        // A single overlay means only the shop is drawn, with no marker for the phone.
        assertEquals(1, map.getOverlays().size());
        OverlayItem shop = ((ItemizedOverlay<?>) map.getOverlays().get(0)).getItem(0);
        assertEquals("街角咖啡", shop.getTitle());
        // The latitude is in micro-degrees: 31.2304 × 1,000,000 = 31230400, the latitude put in
        // the bundle.
        assertEquals(31230400, shop.getPoint().getLatitudeE6());
    }

    /** Before location was ever started the phone has no fix at all: the map still shows the shop. */
    @Test
    public void withNoFixAtAllItShowsTheShop() throws Exception {
        LocManager locations = LocManager.getInstance(RuntimeEnvironment.getApplication());
        Field fix = LocManager.class.getDeclaredField("loction");
        Field baidu = LocManager.class.getDeclaredField("locationClientBaidu");
        fix.setAccessible(true);
        baidu.setAccessible(true);
        // The client is kept so that the finally block can put it back into the shared singleton
        // even if an assertion fails.
        Object client = baidu.get(locations);
        fix.set(locations, null);
        // With both fields null, the manager has neither a position nor a client; this bundle also
        // omits city and loctype.
        baidu.set(locations, null);
        try {
            Intent it = new Intent(RuntimeEnvironment.getApplication(), ShopMapActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("roomname", "街角咖啡");
            bundle.putDouble("lat", 31.2304);
            bundle.putDouble("lng", 121.4737);
            it.putExtra("SHOP_INFO", bundle);
            MapView map = withOverlays(Robolectric.buildActivity(ShopMapActivity.class, it).setup().get());

            assertEquals(1, map.getOverlays().size());
            assertEquals("街角咖啡", ((ItemizedOverlay<?>) map.getOverlays().get(0)).getItem(0).getTitle());
        } finally {
            baidu.set(locations, client);
        }
    }

    /** The screen's map once it holds an overlay (or after 30 s). */
    private static MapView withOverlays(ShopMapActivity activity) throws InterruptedException {
        MapView map = (MapView) activity.findViewById(R.id.shop_map);
        // Runs up to 1500 rounds of 20 ms, about 30 s, draining the main looper each time. The map
        // is returned even if no overlay came, leaving the assertions to fail.
        for (int i = 0; i < 1500 && map.getOverlays().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return map;
    }
}
