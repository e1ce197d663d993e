/*
 * Exercises the site-correction list opened from settings. "/shopReport" is started from a bare
 * activity, the recorded intent builds ShopReportActivity, and the list it fills from the stub
 * server is checked for order, row layout and taps. Before each test the LocationManager
 * singleton's cached fix is cleared by reflection, so every test starts without a fix whatever ran
 * before. The tests cover the first row opening SiteCorrectActivity, every seeded shop's row
 * fitting the window with a tap on the second carrying that shop's id, and an unreachable API
 * showing the network-error cover.
 */
package cn.alveria.module.shop.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.Unreachable;
import cn.alveria.component.router.Router;
import cn.alveria.library.location.LocationManager;
import cn.alveria.module.shop.SiteCorrectActivity;
import cn.alveria.stubs.server.ApiServerRule;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Site correction from the settings ("/shopReport"): the shops around are listed nearest first,
 * and picking one opens the incorrect-info report of that shop.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopReportTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /** A fix that an earlier test gave stays cached in the app's LocationManager singleton. */
    @Before
    public void forgetEarlierFixes() throws Exception {
        Field last = LocationManager.class.getDeclaredField("lastLocation");
        last.setAccessible(true);
        // The field is private and set on the singleton instance returned by getInstance; a static
        // field would be reached the same way.
        last.set(LocationManager.getInstance(), null);
    }

    @Test
    public void listsTheShopsAroundAndReportsThePickedOne() throws Exception {
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopReport").start(settings);
        Intent intent = shadowOf(settings).getNextStartedActivity();

        ShopReportActivity activity = Robolectric.buildActivity(ShopReportActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.contentView);
        // Rows arrive only after the location step and the server reply, so this waits for a count
        // above zero rather than a fixed time.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // This forces a measure and layout at 480 × 800 px after the items have arrived, so the
        // list has child rows for getChildAt(0) to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The list is nearest first, so the first laid-out row must be 街角咖啡.
        assertEquals("街角咖啡", ((TextView) list.getChildAt(0).findViewById(R.id.nameView)).getText().toString());

        list.getChildAt(0).performClick();
        // The click's effects may be posted to the main looper; idling runs them before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiteCorrectActivity.class.getName(), report.getComponent().getClassName());
    }

    /** Each shop around has its own row in the window, and a finger on the second reports that shop. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void everyShopAroundShowsItsRowAndAFingerOnTheSecondReportsIt() throws Exception {
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopReport").start(settings);
        ShopReportActivity activity = Robolectric.buildActivity(ShopReportActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertTrue(Shown.waitFor(activity, "街角咖啡"));

        // the seed's three shops, nearest first, each name whole in the window
        int height = activity.getWindow().getDecorView().getHeight();
        // The three seeded shops are checked in nearest-first order, and each one's text must be
        // found and lie wholly within the decor view.
        for (String name : new String[] {"街角咖啡", "老张面馆", "星空影院"}) {
            TextView shown = Shown.text(activity, name);
            // A missing view gets y = -1, so the failure message still builds instead of throwing
            // on null.
            int y = shown == null ? -1 : LaidOut.y(shown);
            // Whole means a top at or below 0 and a bottom (y plus height) at or above the window
            // height; for example, a 40 px text at y 600 passes in a window 640 high.
            assertTrue("the row of " + name + " is not shown whole in a window " + height + " high (at y " + y + ")",
                    shown != null && y >= 0 && y + shown.getHeight() <= height);
        }

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.contentView);
        // findViewByPosition returns the view for adapter position 1, or null when that row is not
        // laid out, which the next assert reports.
        View second = list.getLayoutManager().findViewByPosition(1);
        assertTrue("the list lays out no second row", second != null);
        assertEquals("老张面馆", ((TextView) second.findViewById(R.id.nameView)).getText().toString());
        // 48dp is converted to pixels with the screen density; at a density of 2.0 the row must be
        // at least 96 px high.
        assertTrue("the second row is " + second.getHeight() + " px high, under a finger's 48dp",
                second.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        Finger.tap(second);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiteCorrectActivity.class.getName(), report.getComponent().getClassName());
        // The report must carry the tapped row's shop id as SHOP_ID; the class name check alone
        // would pass for any row.
        assertEquals("20002", report.getStringExtra("SHOP_ID"));
    }

    /** With the API out of reach the shops cannot load: the cover says so. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNetworkErrorSaysSoOnTheCover() throws Exception {
        // Every step that needs the server runs inside the block, while the API is kept out of
        // reach.
        Unreachable.api(api, () -> {
            FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Router.getInstance().createRequest("/shopReport").start(settings);
            ShopReportActivity activity = Robolectric.buildActivity(ShopReportActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

            assertTrue(Shown.waitFor(activity, "网络连接失败"));
            // Matching the id ties the text to the cover view itself, not to any other view
            // showing the same words.
            assertEquals(R.id.networkUnavailableView, Shown.text(activity, "网络连接失败").getId());
        });
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most: the location fix may first time out). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop stops once the condition holds, or after 1500 × 20 ms = 30 s. It does not fail
        // by itself, so callers assert afterwards.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
