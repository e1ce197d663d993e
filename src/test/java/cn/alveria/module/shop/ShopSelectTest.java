/*
 * Checks the shop picker opened through the router the way the post editor opens it. A location
 * fix is planted in the LocationManager singleton before each test and removed after. The picker
 * is built from the intent the router started, and the test waits on the main looper until the
 * stub server's shops are listed. It then checks the row order, and that a click finishes the
 * picker with that shop as its result.
 */
package cn.alveria.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationManager;
import cn.alveria.stubs.server.ApiServerRule;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Picking the shop of a post ("/shopSelect" with SHOP_ID, SHOP_NAME, SHOP_ADDRESS from the post
 * editor): the current shop heads the list, the shops around follow without it, and a pick
 * returns the shop to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopSelectTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /** The device's last fix, at the corner cafe, as the app's LocationManager caches it. */
    @Before
    public void deviceAtTheCornerCafe() throws Exception {
        LocationInfo here = new LocationInfo();
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setAccuracy(10);
        // The timestamp is the current time, as for a fix just taken.
        here.setTime(System.currentTimeMillis());
        lastFix(here);
    }

    /**
     * LocationManager is a singleton that outlives each test, so a fix left here would reach later
     * tests.
     */
    @After
    public void forgetTheFix() throws Exception {
        lastFix(null);
    }

    private static void lastFix(LocationInfo fix) throws Exception {
        // lastLocation is private, so it is set by reflection on the singleton; renaming it makes
        // getDeclaredField throw and every test here fail in setup.
        Field last = LocationManager.class.getDeclaredField("lastLocation");
        last.setAccessible(true);
        last.set(LocationManager.getInstance(), fix);
    }

    @Test
    public void listsTheShopsAroundButTheCurrentOneAndReturnsThePick() throws Exception {
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopSelect").put("SHOP_ID", "20002").put("SHOP_NAME", "老张面馆")
                .put("SHOP_ADDRESS", "").start(editor);
        // Robolectric records started activities instead of launching them, so the router's intent
        // is taken here and passed to buildActivity below.
        Intent intent = shadowOf(editor).getNextStartedActivity();

        ShopSelectActivity activity = Robolectric.buildActivity(ShopSelectActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.contentView);
        // label, current shop, label, then the shops around
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        assertNotNull(Shown.text(activity, "星空影院"));
        assertEquals("老张面馆", ((TextView) list.getChildAt(1).findViewById(R.id.nameView)).getText().toString());
        StringBuilder around = new StringBuilder();
        // Children 0 to 2 are the first label, the current shop and the second label, so nearby
        // shops start at 3; only laid-out children count.
        for (int i = 3; i < list.getChildCount(); i++) {
            around.append(((TextView) list.getChildAt(i).findViewById(R.id.nameView)).getText()).append(' ');
        }
        // Each name is followed by a space, hence the trailing one; 老张面馆 must not appear again
        // among the shops around.
        assertEquals("街角咖啡 星空影院 ", around.toString());

        // Child 3 is the first shop around, 街角咖啡, whose id 20001 the result must carry.
        list.getChildAt(3).performClick();
        // Drains the main looper so the click handler sets the result before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("20001", shadow.getResultIntent().getStringExtra("SHOP_ID"));
        assertEquals("街角咖啡", shadow.getResultIntent().getStringExtra("SHOP_NAME"));
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1500 rounds of 20 ms give the 30 s cap; on timeout it returns quietly and the assertions
        // after it report the failure.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
