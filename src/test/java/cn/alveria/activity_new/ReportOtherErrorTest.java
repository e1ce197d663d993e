/*
 * Drives the other-error form for shop 20002 through a shared helper. One test types a description
 * and sends it, expecting a stored report. The other sends with the field empty and expects
 * nothing stored and the screen still open.
 */
package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.alveria.Replies;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "其他错误" of a shop page (ShopDetailActivity.reportOthers, "place_id"): the described error goes
 * to the server; an empty description sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportOtherErrorTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /**
     * Signs in as 10001, builds the form screen with place_id 20002 and returns the fragment's
     * root view. That view's first child is the description field and its second is the send
     * button.
     */
    private ViewGroup open() {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportOtherErrorActivity.class);
        Bundle b = new Bundle();
        b.putString("place_id", "20002");
        intent.putExtras(b);
        ReportOtherErrorActivity activity = Robolectric.buildActivity(ReportOtherErrorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    @Test
    public void sendsTheDescribedError() throws Exception {
        ViewGroup form = open();
        ((EditText) form.getChildAt(0)).setText("店已经搬走了");
        form.getChildAt(1).performClick();
        assertTrue(((android.app.Activity) form.getContext()).isFinishing());
        // A send with text finishes the screen; the report may land later, so the store is polled
        // for up to about 30 s.
        for (int i = 0; i < 1500 && api.store().all("shopReports").isEmpty(); i++) {
            Thread.sleep(20);
        }
        JsonObject report = api.store().all("shopReports").get(0);
        assertEquals("20002", Store.text(report, "sid"));
        // rtype is 5 for this form, and desc carries the typed text unchanged.
        assertEquals("5", Store.text(report, "rtype"));
        assertEquals("店已经搬走了", Store.text(report, "desc"));
    }

    @Test
    public void anEmptyDescriptionSendsNothing() throws Exception {
        ViewGroup form = open();
        // The count is taken before the click because the store belongs to the class rule and both
        // tests share it. The tests may run in either order, so the other test's report can
        // already be there.
        int reports = api.store().all("shopReports").size();
        form.getChildAt(1).performClick();
        Replies.waitForAll();
        // The screen stays open and the count is unchanged: an empty description neither finishes
        // the form nor adds a report.
        assertFalse(((android.app.Activity) form.getContext()).isFinishing());
        assertEquals(reports, api.store().all("shopReports").size());
    }
}
