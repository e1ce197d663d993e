/*
 * Drives BootActivity under Robolectric against one ApiServerRule server and store, loaded from a
 * single seed file and shared by every test in the class. Helpers set state before each launch:
 * signIn opens a server session for user 10001, saves it in the application's session repository
 * and writes the privacy flag, optionally caching the profile first; bootWithAnAd adds an ad
 * record only while the launch runs; startWithoutNetwork launches with alveria.api naming a closed
 * port until the error dialog shows. Tests then poll with waitFor, which sleeps and idles the main
 * looper, and read the next started activity from the shadow.
 */
package cn.alveria.module.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.account.UserSelfInfoModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.domain.account.Account;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher of the manifest: on a fresh install (no profile, privacy not agreed) BootActivity
 * waits its two seconds and goes to /login; signed in with a complete profile it may show the
 * boot ad with its skip countdown, it sends a user who has not agreed to the privacy policy to
 * /login, and it offers Retry/Exit when the profile cannot be checked.
 */
@RunWith(RobolectricTestRunner.class)
public class BootTest {

    /**
     * A class rule, so the server and its store live across all tests here; store edits made by
     * one test stay for the next unless undone, which is why the ad is removed in a finally block.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void freshInstallGoesToLogin() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Confirms the manifest's launcher entry resolves to BootActivity, so the test starts the
        // app the way the home screen would.
        assertEquals(BootActivity.class.getName(), launch.getComponent().getClassName());

        BootActivity boot = Robolectric.buildActivity(BootActivity.class, launch).setup().get();
        // waitFor gives up after 600 polls of 50 ms, about 30 s, without failing; if the activity
        // never finishes, the assertions below are what fail.
        waitFor(boot::isFinishing);

        Intent next = shadowOf(boot).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bootAdCountsDownAndATapOpensMainWithItsLink() throws Exception {
        BootActivity boot = bootWithAnAd();
        TextView skip = boot.findViewById(R.id.countDown);
        assertEquals(View.VISIBLE, boot.findViewById(R.id.adLayout).getVisibility());
        // The label reads 跳过 followed by the seconds left, 1 to 3, depending on how far the
        // countdown got during the wait.
        assertTrue(skip.getText().toString().matches("跳过[123]s"));
        assertFalse(boot.isFinishing());

        boot.findViewById(R.id.adLayout).performClick();
        Intent next = shadowOf(boot).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The ad's linkUrl reaches MainActivity as the ORIGINAL_URL extra.
        assertEquals(api.server().url() + "/ad/1", next.getStringExtra("ORIGINAL_URL"));
        assertTrue(boot.isFinishing());
    }

    /** A finger on the 跳过 label over the ad does not open the ad's link; the countdown ends and opens /main. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTapOnSkipDoesNotOpenTheAd() throws Exception {
        BootActivity boot = bootWithAnAd();
        TextView skip = boot.findViewById(R.id.countDown);
        assertTrue(skip.getText().toString().startsWith("跳过"));

        // Finger.tap is used instead of performClick so the tap lands on the label where it
        // overlaps the ad layout.
        Finger.tap(skip);
        // getNextStartedActivity removes the intent it returns, so the later call sees only what
        // started after this point.
        assertNull("a tap on 跳过 opened the ad", shadowOf(boot).getNextStartedActivity());
        waitFor(boot::isFinishing);
        Intent next = shadowOf(boot).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Reaching main through the countdown carries no ad link.
        assertNull(next.getStringExtra("ORIGINAL_URL"));
    }

    @Test
    public void signedInWithoutPrivacyAgreementGoesToLogin() throws Exception {
        // Not agreed, but with the profile cached, so only the privacy flag differs from the ad
        // case.
        signIn(false, true);
        BootActivity boot = Robolectric.buildActivity(BootActivity.class, launch()).setup().get();
        waitFor(boot::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkErrorOffersRetryWhichChecksAgain() throws Exception {
        // Agreed but with no cached profile, so BootActivity must fetch the profile and meets the
        // unreachable address.
        signIn(true, false);
        BootActivity boot = startWithoutNetwork();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // By the time of this click startWithoutNetwork has restored alveria.api, so the retried
        // check reaches the server.
        dialog.findViewById(R.id.commonCenterDialogRightText).performClick();
        waitFor(boot::isFinishing);

        // the second check reads the complete profile, so the signed-in user goes to main
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkErrorExitClosesTheApp() throws Exception {
        signIn(true, false);
        BootActivity boot = startWithoutNetwork();
        // The left-hand button, with its id spelt as it stands, ends the activity without starting
        // another.
        ShadowDialog.getLatestDialog().findViewById(R.id.commonCenterDialogLiftText).performClick();

        assertTrue(boot.isFinishing());
        assertNull(shadowOf(boot).getNextStartedActivity());
    }

    /** Boots while the API cannot be reached, until the error dialog shows; then the API is back. */
    private BootActivity startWithoutNetwork() throws Exception {
        // Binding port 0 lets the system choose a free port; closing the socket right away leaves
        // nothing listening there, so connections to it are refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The launch below runs with alveria.api naming that closed port.
        System.setProperty("alveria.api", "http://127.0.0.1:" + closedPort);
        try {
            BootActivity boot = Robolectric.buildActivity(BootActivity.class, launch()).setup().get();
            // the first request of a run can take a few seconds
            for (int i = 0; i < 3 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
                waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("网络错误", ((TextView) dialog.findViewById(R.id.commonCenterDialogMessageText)).getText().toString());
            assertFalse(boot.isFinishing());
            return boot;
        } finally {
            // Restored in finally so later tests, and the Retry in the calling test, use the live
            // server even when an assertion above fails.
            System.setProperty("alveria.api", api.server().url());
        }
    }

    /**
     * Signs in and boots from the launcher with a boot ad (type 1, linking to /ad/1) in the
     * stand-in's store, until the ad's 跳过 label shows; the ad then leaves the store again.
     */
    private BootActivity bootWithAnAd() throws Exception {
        // Agreed and with the profile cached, as the ad path expects.
        signIn(true, true);
        JsonObject ad = new JsonObject();
        ad.addProperty("type", "1");
        ad.addProperty("imgUrl", api.server().url() + "/files/seed/coffee.png");
        ad.addProperty("linkUrl", api.server().url() + "/ad/1");
        ad.addProperty("show", true);
        // The ad goes into the shared store and is taken out in finally once the label shows, so
        // other tests in the class boot without it.
        api.store().insert("ads", ad);
        try {
            BootActivity boot = Robolectric.buildActivity(BootActivity.class, launch()).setup().get();
            TextView skip = boot.findViewById(R.id.countDown);
            // Waiting for the countdown label, rather than for the activity to finish, keeps the
            // activity on the ad screen for the caller.
            waitFor(() -> skip.getVisibility() == View.VISIBLE);
            return boot;
        } finally {
            api.store().remove("ads", ad);
        }
    }

    /**
     * Builds a fresh launcher intent on each call, resolved from the package manager as the first
     * test checks.
     */
    private static Intent launch() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Signs user 10001 (name and avatar set) in as the login screen leaves it. */
    private void signIn(boolean agreed, boolean profileCached) throws Exception {
        // The store record gets both avatar fields before the session opens, so the profile the
        // server returns counts as complete.
        JsonObject user = api.store().get("users", "10001");
        user.addProperty("logo", api.server().url() + "/files/seed/coffee.png");
        user.addProperty("logo_thumb2", api.server().url() + "/files/seed/coffee.png");
        String token = api.server().openSession(user);
        DfaceApplication app = (DfaceApplication) RuntimeEnvironment.getApplication();
        // The session repository is read from DfaceApplication's private field, so BootActivity
        // sees the same session the test saved.
        SessionRepositoryImpl sessions = (SessionRepositoryImpl) field(app, "appRepository");
        sessions.saveSession(new Account("10001", token));
        sessions.setLoginState(1);
        // commit writes synchronously, so the flag is on disk before BootActivity is built and
        // reads it.
        app.getSharedPreferences("privacy_protocol", Context.MODE_PRIVATE).edit().putBoolean("agreed", agreed).commit();
        if (profileCached) {
            // An array so the anonymous callback can set the flag that waitFor reads.
            final boolean[] done = {false};
            ((AccountRepositoryImpl) field(app, "userRepository")).fetchUserSelfInfo(true, new Callback<UserSelfInfoModel>() {
                @Override
                public void onSuccess(UserSelfInfoModel model) {
                    done[0] = true;
                }

                @Override
                public void onError(Throwable t) {
                    // An error also ends the wait, so a failed fetch does not stall the test for
                    // the full 30 s.
                    done[0] = true;
                }
            });
            waitFor(() -> done[0]);
        }
    }

    /**
     * The field is looked up on DfaceApplication whatever target is, so target must be that
     * application.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = DfaceApplication.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            // The sleep lets work on other threads, such as network calls, move on; idle then runs
            // the main-thread tasks they posted meanwhile.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
