/*
 * Checks phone binding against the rule's server. Two tests insert users without a phone, open a
 * server session for each, save it locally and route to the screen. The first asks for a code,
 * reads it from the server's phoneCodes records, types it, and waits for the activity to finish
 * and the number to reach the user. The second sends a code that was never issued and checks that
 * the progress dialog shows during the call and goes away after it. The third saves no session of
 * its own and reuses LoginTest.typeThenClear on both fields.
 */
package cn.alveria.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.login.view.LoginTest;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.data.repository.session.local.SessionLocalSource;
import cn.alveria.domain.account.Account;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;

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
 * Phone binding (/phoneBind) for an account without a number: the code the server sends binds the
 * number to the account, and the screen closes. While a field is typed in, its clear mark shows and
 * a finger on it empties the field.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void sentCodeBindsTheNumber() throws Exception {
        // A fresh user with no phone field, so the bind works on an account without a number.
        JsonObject me = new JsonObject();
        me.addProperty("id", "10009");
        me.addProperty("name", "新用户");
        // The server can only answer for a user it holds, so the record is inserted before the
        // session is opened.
        api.store().insert("users", me);
        String token = api.server().openSession(me);
        // Stored locally under the same id, so the app's requests carry this user's token.
        new SessionRepositoryImpl(new SessionLocalSource(RuntimeEnvironment.getApplication())).saveSession(new Account("10009", token));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/phoneBind").start(host);
        PhoneBindActivity activity = Robolectric.buildActivity(PhoneBindActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        activity.accountRepository.refresh(); // the app takes up the stored session, as after sign-in

        ((EditText) activity.findViewById(R.id.phoneBindView)).setText("13800000009");
        // The idle runs the click. The wait then lasts until the server has recorded a code for
        // this number.
        activity.findViewById(R.id.getBindVerifyCodeView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> api.store().find("phoneCodes", "phone", "13800000009") != null);
        // Takes the code the server issued for that number, as the user would receive it.
        String code = Store.text(api.store().find("phoneCodes", "phone", "13800000009"), "code");

        ((EditText) activity.findViewById(R.id.bindVerifyCodeView)).setText(code);
        Shown.text(activity, "绑定手机").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing turns true once a successful bind closes the screen.
        waitFor(activity::isFinishing);

        // Reads the phone from the object handed to insert.
        assertEquals("13800000009", Store.text(me, "phone"));
        assertTrue(activity.isFinishing());
    }

    /** A tap on 绑定手机 shows the wait dialog until the server answers; a code it never sent leaves the screen open. */
    @Test
    public void theBindTapShowsTheWaitDialogUntilTheServerAnswers() throws Exception {
        // A different id from the first test's user, because the store is shared across the class.
        JsonObject me = new JsonObject();
        me.addProperty("id", "10010");
        me.addProperty("name", "新用户");
        api.store().insert("users", me);
        String token = api.server().openSession(me);
        new SessionRepositoryImpl(new SessionLocalSource(RuntimeEnvironment.getApplication())).saveSession(new Account("10010", token));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/phoneBind").start(host);
        PhoneBindActivity activity = Robolectric.buildActivity(PhoneBindActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        activity.accountRepository.refresh(); // the app takes up the stored session, as after sign-in

        ((EditText) activity.findViewById(R.id.phoneBindView)).setText("13800000010");
        ((EditText) activity.findViewById(R.id.bindVerifyCodeView)).setText("000000");
        // No code was asked for this number, so the server has nothing to match "000000" against.
        Shown.text(activity, "绑定手机").performClick();
        // Read right after the click with no idle, so the dialog must already show before any
        // reply arrives.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        assertTrue(wait.isShowing());

        // Lets pending calls complete. The dialog must then be dismissed and the screen still
        // open.
        Replies.waitForAll();
        assertFalse(wait.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachFieldsClearMarkShowsWhileTypingAndAFingerOnItEmptiesTheField() {
        // No session is set up here. Only the text fields and their clear marks are exercised.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/phoneBind").start(host);
        PhoneBindActivity activity = Robolectric.buildActivity(PhoneBindActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // Each call takes a field, its clear mark and the text to type.
        LoginTest.typeThenClear(activity, R.id.phoneBindView, R.id.phoneBindClearView, "13800000009");
        LoginTest.typeThenClear(activity, R.id.bindVerifyCodeView, R.id.verifyCodeClearView, "123456");
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 600 tries at 50 ms is about 30 s. The loop ends early once the condition holds.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
