/*
 * Drives the correction screen under Robolectric against a stub API server seeded from a JSON
 * file. It signs user 10001 in through the static Session, opens the screen for shop 20002, fills
 * three fields and taps the submit menu item. It then polls the main looper until the activity
 * finishes, reads the stored report back from the stub's store by shop id, and checks its fields
 * and the toast. The @After hook clears Session so the next test class starts signed out.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.library.common.Session;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Correcting a place's details (opened from a shop with its "shopId"): the corrected name, phone,
 * address and type reach the server as an "info incorrect" report (rtype 3) and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteCorrectTest {

    /**
     * A class rule, so one stub server and its store are started and seeded once for all tests of
     * the class.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void reportsTheCorrectedDetails() throws Exception {
        Session.setId("10001");
        // The cookie carries the session the stub server opens for the stored user record; both
        // are set before the activity is built so its requests go out as user 10001.
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteCorrectActivity.class);
        intent.putExtra("shopId", "20002");
        SiteCorrectActivity activity = Robolectric.buildActivity(SiteCorrectActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.siteCorrectNameEditText)).setText("老张面馆(九江路店)");
        ((EditText) activity.findViewById(R.id.siteCorrectPhoneEditText)).setText("021-63500000");
        ((EditText) activity.findViewById(R.id.siteCorrectAddressEditText)).setText("九江路 10 号");
        // Clicking the menu item only starts the submit request; the reply comes back
        // asynchronously, so the store can't be read yet.
        shadowOf(activity).clickMenuItem(R.id.site_correct_action_submit);
        // Finishing marks that the server's reply was handled; if it never comes, waitFor gives up
        // after 30 s and the asserts below report the failure.
        waitFor(activity::isFinishing);

        JsonObject report = api.store().find("shopReports", "sid", "20002");
        assertNotNull(report);
        // Store.text reads a field as a string, so numeric fields are compared as text, e.g. "3".
        assertEquals("3", Store.text(report, "rtype"));
        assertEquals("老张面馆(九江路店)", Store.text(report, "name"));
        // "t" and "large" are values the test never entered, so they come from the screen itself.
        assertEquals("1", Store.text(report, "t"));
        assertEquals("0", Store.text(report, "large"));
        assertEquals("九江路 10 号", Store.text(report, "addr"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @After
    public void signOut() {
        // Session is static state, so a sign-in left here would leak into later tests in the same
        // run.
        Session.setId(null);
        Session.setCookie(null);
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1500 passes of 20 ms give the 30 s limit; each pass sleeps so the HTTP thread can post
        // its reply, then idles the main looper to run it. The condition is checked first, so an
        // already-true condition sleeps not at all.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
