/*
 * Walks from another user's home page through the 更多 menu's 举报 to ReportActivity, then checks what
 * a report leaves in the ApiServerRule store. With the blacklist switch on, which is how it
 * starts, a confirmed report adds a userReports row and a blacklists row owned by the signed-in
 * 10001. With it off only the report is stored and the screen finishes. With the API unreachable
 * the failure toast shows and the screen stays open. openReport signs in as 10001 first, so every
 * report is made by that user.
 */
package cn.alveria.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.Unreachable;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.user.view.UserHomePageActivity;
import cn.alveria.stubs.server.ApiServerRule;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Reporting another user (/userHome -> 更多 -> 举报, /userReport): the switch starts on and says
 * that the report also blacklists him; sent with it on he lands on my black list on the stand-in
 * server, turned off the report alone is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class UserReportTest {
    /**
     * A class rule, so the three tests share one rule instance and its store.
     */
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void reportWithTheSwitchOnBlacklists() throws Exception {
        // The seed names 10002 阿杰; openReport waits for that name before opening the menu.
        ReportActivity report = openReport("10002", "阿杰");
        SwitchCompat blacklist = (SwitchCompat) report.findViewById(R.id.switchCompat_Report);
        // The switch starts checked, and its own label says the report also blacklists.
        assertTrue(blacklist.isChecked() && blacklist.getText().toString().contains("黑名单"));
        assertEquals(blacklist, Shown.text(report, blacklist.getText().toString()));

        // A reason is picked before the button is tapped.
        Finger.tap(report.findViewById(R.id.radioButton_reason01));
        Finger.tap(report.findViewById(R.id.button_report));
        // The idle lets the confirmation dialog show so getLatestDialog finds it.
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.commonCenterDialogRightText)); // 加入黑名单: 确定
        // Both rows are awaited, since the report and the blacklist reach the store separately.
        LaidOut.waitFor(() -> api.store().find("userReports", "reportedSid", "10002") != null
                && api.store().find("blacklists", "blackUserSid", "10002") != null);

        // The blacklist row belongs to the reporter 10001, the user openReport signed in.
        assertEquals("10001", api.store().find("blacklists", "blackUserSid", "10002").get("userSid").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void reportWithTheSwitchOffDoesNotBlacklist() throws Exception {
        ReportActivity report = openReport("10003", "Mia");
        // One tap turns the checked switch off.
        Finger.tap(report.findViewById(R.id.switchCompat_Report));
        Finger.tap(report.findViewById(R.id.radioButton_reason01));
        Finger.tap(report.findViewById(R.id.button_report));
        // Waits for the stored report and for the screen to finish, which it does once sending
        // succeeds.
        LaidOut.waitFor(() -> api.store().find("userReports", "reportedSid", "10003") != null && report.isFinishing());

        assertTrue(report.isFinishing());
        // No blacklist row for 10003 shows the report was sent alone.
        assertNull(api.store().find("blacklists", "blackUserSid", "10003"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFailedReportWithAReasonDoesNotAskForOne() throws Exception {
        ReportActivity report = openReport("10003", "Mia");
        Finger.tap(report.findViewById(R.id.switchCompat_Report));
        Finger.tap(report.findViewById(R.id.radioButton_reason01));
        // Unreachable.api runs the block while the API cannot be reached, so the send fails.
        Unreachable.api(api, () -> {
            Finger.tap(report.findViewById(R.id.button_report));
            // String.valueOf turns a missing toast into the text null, so the check cannot throw
            // before a toast exists.
            LaidOut.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("举报失败"));
        });

        assertEquals("举报失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        // The screen stays open after a failure, and no toast asked for a reason.
        assertFalse(report.isFinishing());
    }

    /** Signed in as 10001, the user's home page, its 更多 and the menu's 举报, and the report screen it opens. */
    private static ReportActivity openReport(String userId, String name) throws Exception {
        // The session must exist before the home page starts, as the page loads with it.
        SignedIn.session(api, "10001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router builds the /userHome intent from the bare host; the page is then built from
        // that intent.
        Router.getInstance().createRequest("/userHome").put("USER_ID", userId).start(host);
        UserHomePageActivity page = Robolectric.buildActivity(UserHomePageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The user's name appearing shows the profile has loaded before the menu is used.
        assertTrue(Shown.waitFor(page, name));
        assertTrue(Shown.waitFor(page, "更多"));

        Finger.tap(Shown.text(page, "更多"));
        assertTrue(Shown.waitFor(page, "举报"));
        Finger.tap(Shown.text(page, "举报"));
        // A second of looper time lets the menu's step start the report screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The report screen is built from the intent the home page started, so it gets the extras
        // the menu gave it.
        return Robolectric.buildActivity(ReportActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }
}
