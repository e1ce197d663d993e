/*
 * Signs user 10001 in against the stub API server and opens MainActivity from the router's own
 * intent, then checks the back-press exit and a forced update dialog. Both tests share one seeded
 * server and store, so a record one test adds must be removed before the next test runs. start()
 * writes the session into the application's repository before MainActivity is built, so the screen
 * starts signed in.
 */
package cn.alveria.module.login.view;

import static cn.alveria.module.login.view.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.domain.account.Account;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * MainActivity (/main) asks the server for a newer version at start and leaves only on a second
 * back press within two seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * A single server and store serve the whole class, so records a test inserts stay visible to
     * later tests until they are removed.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void backTwiceLeaves() throws Exception {
        MainActivity main = start();
        main.onBackPressed();
        // Runs the toast and any other work the first press posted before the test checks that the
        // activity is still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        // the day's first start's toast ("登录脸脸", a view of its own) may come after it
        assertTrue(ShadowToast.showedToast("再按一次退出脸脸"));

        // Only a moment passes between the two presses, so this one falls inside the two-second
        // window the first press opened.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedUpdateOnTheServerCannotBeDeclined() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("appId", "21");
        version.addProperty("versionNo", "99999");
        version.addProperty("versionName", "9.9.9");
        version.addProperty("updateContent", "新的版本");
        // A value of 1 makes the update forced, so the cancel button below is expected to finish
        // the activity.
        version.addProperty("constraintInstall", 1);
        api.store().insert("versions", version);
        try {
            MainActivity main = start();
            // The version reply arrives off the main thread, so the test polls until the dialog
            // shows.
            waitFor(() -> updateDialog() != null);
            Dialog dialog = updateDialog();
            assertNotNull(dialog);
            assertEquals("新的版本", ((TextView) dialog.findViewById(R.id.contentView)).getText().toString());

            // a forced update: declining it closes the app
            dialog.findViewById(R.id.cancelView).performClick();
            assertTrue(main.isFinishing());
        } finally {
            // Removed in finally, even after a failed assertion, so other tests on the shared
            // store start with no newer version waiting.
            api.store().remove("versions", version);
        }
    }

    /** The update dialog among the dialogs showing (the first tab may show its own). */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ShadowDialog keeps dialogs after they close, so isShowing filters those out.
            // versionInfoView picks out the update dialog's layout.
            if (dialog.isShowing() && dialog.findViewById(R.id.versionInfoView) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Signed in as user 10001, /main as the login screen opens it. */
    private MainActivity start() throws Exception {
        String token = api.server().openSession(api.store().get("users", "10001"));
        // The field is read by reflection so the session goes into the repository the application
        // itself uses.
        Field sessions = DfaceApplication.class.getDeclaredField("appRepository");
        sessions.setAccessible(true);
        SessionRepositoryImpl repository = (SessionRepositoryImpl) sessions.get(RuntimeEnvironment.getApplication());
        repository.saveSession(new Account("10001", token));
        repository.setLoginState(1);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records this start instead of running it, so the next line can take the
        // intent, flags included, and build MainActivity from it.
        Router.getInstance().createRequest("/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(host);
        Intent toMain = shadowOf(host).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Lets the work MainActivity posted at start run before the caller acts on the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
