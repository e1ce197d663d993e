/*
 * Signs user 10001 in, opens the report screen for shop 20003 and submits twice through the
 * action-bar item. The first time the reason is only spaces: the test checks the toast, lets all
 * pending replies land, and confirms that the screen stays open and the store holds no report for
 * the shop. The second time a written reason is sent. After the screen finishes, the stored
 * report's type and text and the success toast are checked.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.library.common.Session;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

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
 * Reporting another problem with a place: a blank reason is refused on the screen; a written one
 * reaches the server as report type 5 with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteCorrectOtherReasonTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void refusesABlankReasonAndSendsAWrittenOne() throws Exception {
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteCorrectOtherReasonActivity.class);
        intent.putExtra("shopId", "20003");
        SiteCorrectOtherReasonActivity activity = Robolectric.buildActivity(SiteCorrectOtherReasonActivity.class, intent).setup().get();
        EditText reason = (EditText) activity.findViewById(R.id.siteCorrectOtherReasonEditText);

        // Spaces only: for this to be refused, the check has to ignore whitespace, not just test
        // for zero length.
        reason.setText("   ");
        shadowOf(activity).clickMenuItem(R.id.site_correct_other_reason_action_submit);
        assertEquals("您木有写任何原因哦", ShadowToast.getTextOfLatestToast());
        // Lets any request that might have gone out finish, so the missing report below means
        // nothing was sent, not that a request was still in flight.
        Replies.waitForAll();
        assertFalse(activity.isFinishing());
        assertNull(api.store().find("shopReports", "sid", "20003"));

        reason.setText("影院已经搬走了");
        shadowOf(activity).clickMenuItem(R.id.site_correct_other_reason_action_submit);
        waitFor(activity::isFinishing);
        // Store.text reads the field as a string, hence the expected "5" rather than a number.
        assertEquals("5", Store.text(api.store().find("shopReports", "sid", "20003"), "rtype"));
        assertEquals("影院已经搬走了", Store.text(api.store().find("shopReports", "sid", "20003"), "desc"));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Stops after 1500 rounds of 20 ms (30 s) without failing; the assertions after the call
        // catch a timeout.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
