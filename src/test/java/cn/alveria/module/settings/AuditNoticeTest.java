/*
 * Follows the audit-notice path. A seeded user is marked as an auditor on the server, sees the
 * settings row, and opens the notice screen. That screen must show the stored choice checked, and
 * a tap on another choice must reach the server's record. The test edits the store's user object
 * directly and opens a session for it, so the server answers with the changed fields. The local
 * waitFor polls conditions while idling the main looper, because replies land there
 * asynchronously.
 */
package cn.alveria.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.data.repository.session.local.SessionLocalSource;
import cn.alveria.domain.account.Account;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Audit notices: settings show the row to an auditor; the notice screen it opens checks the
 * choice the server holds and sends a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditNoticeTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void auditorChangesTheNoticeChoice() throws Exception {
        // The store's live record: setting fields here changes what the server answers, and
        // reading it later shows what the app sent.
        JsonObject me = api.store().get("users", "10001");
        me.addProperty("auditor", true);
        me.addProperty("audit_notice", 1);
        String token = api.server().openSession(me);
        // Saves the account and server token in the app's local session storage, where the
        // repository's refresh picks them up.
        new SessionRepositoryImpl(new SessionLocalSource(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/settings").start(host);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        settings.userRepository.refresh(); // the app takes up the stored session, as after sign-in
        // subscribe() is what starts the profile fetch. The row is only waited on after this
        // request.
        settings.userRepository.refreshSelfInfo().subscribe();
        View row = settings.findViewById(R.id.auditNoticeView);
        // Asserted afterwards because waitFor returns silently on timeout.
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row.getVisibility());

        row.performClick();
        // Runs the click, so the settings shadow holds the notice screen's Intent.
        shadowOf(Looper.getMainLooper()).idle();
        AuditNoticeActivity notice = Robolectric.buildActivity(AuditNoticeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RadioButton immediately = (RadioButton) notice.findViewById(R.id.immediatelyNoticeView);
        // audit_notice was set to 1 above, so a checked immediate button shows the screen read the
        // server's value.
        waitFor(immediately::isChecked);
        assertTrue(immediately.isChecked());

        assertTrue(Shown.waitFor(notice, "审核通知"));
        assertTrue(Shown.waitFor(notice, "立即通知") && Shown.waitFor(notice, "不要通知"));
        Shown.text(notice, "定时通知").performClick();
        // The store record becomes 2 only once the server has handled the new choice.
        waitFor(() -> me.get("audit_notice").getAsInt() == 2);
        assertEquals(2, me.get("audit_notice").getAsInt());
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 600 tries at 50 ms is about 30 s. The loop stops as soon as the condition holds.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
