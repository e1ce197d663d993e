package cn.alveria.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.app.AlertDialog;
import android.widget.EditText;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Correcting a shop's details ("/shopReportInfoIncorrect", SHOP_ID, picked in the shop report list):
 * the typed name, phone and address reach the server as an "info incorrect" report (rtype 3) of
 * that shop and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteCorrectTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void sendsTheCorrectedDetails() throws Exception {
        FragmentActivity list = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopReportInfoIncorrect").withString("SHOP_ID", "20003").navigate(list);
        Intent intent = shadowOf(list).getNextStartedActivity();

        SiteCorrectActivity activity = Robolectric.buildActivity(SiteCorrectActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.siteCorrectNameEditText)).setText("星空影院二店");
        ((EditText) activity.findViewById(R.id.siteCorrectPhoneEditText)).setText("021-66668888");
        ((EditText) activity.findViewById(R.id.siteCorrectAddressEditText)).setText("西藏中路 20 号");
        shadowOf(activity).clickMenuItem(R.id.site_correct_action_submit);
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        JsonObject report = api.store().find("shopReports", "sid", "20003");
        assertEquals("3", Store.text(report, "rtype"));
        assertEquals("星空影院二店", Store.text(report, "name"));
        assertEquals("021-66668888", Store.text(report, "tel"));
        assertEquals("西藏中路 20 号", Store.text(report, "addr"));
    }

    /** A finger on the type row (地点类别) picks 包含多个场所 in its dialog; the submitted report carries it (large 1). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void sendsTheTypePickedWithAFinger() throws Exception {
        SignedIn.session(api, "10001");
        FragmentActivity report = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopReportInfoIncorrect").withString("SHOP_ID", "20001").navigate(report);
        SiteCorrectActivity activity = Robolectric.buildActivity(SiteCorrectActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();

        assertNotNull(Shown.text(activity, "单个场所"));
        Finger.tap(Shown.text(activity, "地点类别"));
        AlertDialog types = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Finger.tap(types.getListView().getChildAt(1)); // 包含多个场所
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the list clicks the row once its pressed look has shown
        assertNotNull(Shown.text(activity, "包含多个场所"));
        Finger.tap(Shown.text(activity, "提交")); // the toolbar's action
        waitFor(activity::isFinishing);

        JsonObject sent = api.store().find("shopReports", "sid", "20001");
        assertEquals("3", Store.text(sent, "rtype"));
        assertEquals("1", Store.text(sent, "large"));
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
