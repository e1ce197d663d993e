package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import cn.alveria.R;
import cn.alveria.api.Account;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.common.Session;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Reporting a user (opened from UserHomePageActivity with "userId", signed in by phone): without a
 * reason nothing is sent; with one, after confirming the black list, the server keeps the report, blacks the user
 * and ends the follows between the two.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void reportsAndBlacksTheUser() throws Exception {
        System.setProperty("alveria.xmpp", "127.0.0.1"); // chat login goes to loopback (kept: the chat client retries later)
        AtomicBoolean signedIn = new AtomicBoolean();
        Account.getInstance().loginByPhone(RuntimeEnvironment.getApplication(), "13800000001", "alveria1", new Account.Callback() {
            @Override
            public void onSucceed() {
                signedIn.set(true);
            }

            @Override
            public void onFailed(Account.Error error, String message) {
            }
        });
        waitFor(() -> signedIn.get() && XMPPChat.instance().getChatUI() != null); // an earlier test's chat may stand already
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
        intent.putExtra("userId", "10002");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();

        activity.findViewById(R.id.button_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commonCenterDialogRightText).performClick();
        assertEquals("请选择举报理由", ShadowToast.getTextOfLatestToast());

        ((RadioButton) activity.findViewById(R.id.radioButton_reason02)).setChecked(true);
        activity.findViewById(R.id.button_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commonCenterDialogRightText).performClick();
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.reason02), Store.text(api.store().find("userReports", "reportedSid", "10002"), "reason"));
        assertNotNull(api.store().find("blacklists", "blackUserSid", "10002"));
        assertNull(api.store().find("follows", "followUserSid", "10002"));
        assertEquals("举报成功,我们将会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
