/*
 * Opens the other-reason report screen through the router for shop 20002, types a reason and taps
 * the submit menu item. It waits until the screen finishes, then reads the report the stub server
 * stored to check its type and text.
 */
package cn.alveria.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reporting a shop for another reason ("/shopReportOther", SHOP_ID): the typed reason reaches the
 * server as an "other" report (rtype 5) of that shop and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteCorrectOtherReasonTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void sendsTheReasonAsAnOtherReport() throws Exception {
        FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopReportOther").withString("SHOP_ID", "20002").navigate(shop);
        // Robolectric does not launch the started activity, so its intent is captured here and
        // used to build the screen.
        Intent intent = shadowOf(shop).getNextStartedActivity();

        SiteCorrectOtherReasonActivity activity = Robolectric.buildActivity(SiteCorrectOtherReasonActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.siteCorrectOtherReasonEditText)).setText("店已搬走");
        shadowOf(activity).clickMenuItem(R.id.site_correct_other_reason_action_submit);
        // Finishing marks the submit's reply as handled; polling stops as soon as it is true.
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The report is found by its sid field, which must match the SHOP_ID sent above.
        JsonObject report = api.store().find("shopReports", "sid", "20002");
        assertEquals("5", Store.text(report, "rtype"));
        assertEquals("店已搬走", Store.text(report, "desc"));
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds of 20 ms, about 30 s; each round drains the main looper so replies
        // posted from other threads run.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
