/*
 * Exercises three password-reset paths against the stub server, each on its own seeded phone so
 * their codes and users stay apart in the one store the class rule keeps. The three-step path
 * chains the screens by taking each started intent and building the next activity from it; the
 * one-screen path clicks through ResetPasswordActivity; the last calls DfaceAPI.phoneForgot
 * directly with a code planted in the store. Every result is read back from the store's users
 * after polling with waitFor.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;
import cn.alveria.utils.DfaceAPI;

import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Resetting a forgotten password in three steps (step one opened from ThirdPartyBindActivity): the
 * server sends a code to the phone, step two checks it, step three refuses two different passwords
 * and then sets the new one on the account; LoginActivity's one-screen reset does the same, and so
 * does utils.DfaceAPI's reset, which posts the new password in the request body.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void resetsThePasswordWithTheCodeSent() throws Exception {
        Activity one = Robolectric.buildActivity(ResetPasswordStepOneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetPasswordStepOneActivity.class)).setup().get();
        ((EditText) one.findViewById(R.id.passwordResetStepOnePhoneEditText)).setText("13800000001");
        // The action_settings menu item is each step's Next; on step one it asks the server to
        // send a code.
        shadowOf(one).clickMenuItem(R.id.action_settings);
        // Waiting for step one to finish covers the server round trip before the next intent is
        // read.
        waitFor(one::isFinishing);
        Intent toTwo = shadowOf(one).getNextStartedActivity();
        assertEquals(ResetPasswordStepTwoActivity.class.getName(), toTwo.getComponent().getClassName());

        Activity two = Robolectric.buildActivity(ResetPasswordStepTwoActivity.class, toTwo).setup().get();
        assertEquals("13800000001", ((TextView) two.findViewById(R.id.passwordResetStepTwoMoblieTextView)).getText().toString());
        shadowOf(two).clickMenuItem(R.id.action_settings);
        // An empty code is refused at once, before any request.
        assertEquals(two.getString(R.string.auth_code_is_empty), ShadowToast.getTextOfLatestToast());
        String code = Store.text(api.store().find("phoneCodes", "phone", "13800000001"), "code");
        ((EditText) two.findViewById(R.id.passwordResetStepTwoAuthCodeEditText)).setText(code);
        shadowOf(two).clickMenuItem(R.id.action_settings);
        // peek leaves the intent queued, so the get below still returns it once step two has
        // started it after the server's check.
        waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);
        Intent toThree = shadowOf(two).getNextStartedActivity();
        // Step three receives the verified code as the "code" extra.
        assertEquals(code, toThree.getStringExtra("code"));

        Activity three = Robolectric.buildActivity(ResetPasswordStepThreeActivity.class, toThree).setup().get();
        ((EditText) three.findViewById(R.id.passwordResetStepThreeOneEditText)).setText("newpass1");
        ((EditText) three.findViewById(R.id.passwordResetStepThreeTwoEditText)).setText("newpass2");
        shadowOf(three).clickMenuItem(R.id.action_settings);
        // Mismatched entries are refused at once with a toast; the second field is then corrected
        // to match.
        assertEquals(three.getString(R.string.password_not_equal), ShadowToast.getTextOfLatestToast());
        ((EditText) three.findViewById(R.id.passwordResetStepThreeTwoEditText)).setText("newpass1");
        shadowOf(three).clickMenuItem(R.id.action_settings);
        waitFor(() -> "newpass1".equals(Store.text(api.store().find("users", "phone", "13800000001"), "password")));
        assertEquals("newpass1", Store.text(api.store().find("users", "phone", "13800000001"), "password"));
    }

    /** The one-screen reset that LoginActivity opens: an empty code is refused, the sent one resets. */
    @Test
    public void resetsOnOneScreenFromLogin() throws Exception {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.phoneView)).setText("13800000002");
        ((EditText) activity.findViewById(R.id.passwordView)).setText("fresh22");
        activity.findViewById(R.id.resetPasswordView).performClick();
        // Reset without a code is refused with auth_code_not_match, checked without waiting.
        assertEquals(activity.getString(R.string.auth_code_not_match), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        activity.findViewById(R.id.getVerfiyCodeView).performClick();
        // Waits until the server has stored a code for this phone, then idles once more so the
        // reply's callback finishes before the code is typed.
        waitFor(() -> api.store().find("phoneCodes", "phone", "13800000002") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.verfiyCodeView)).setText(Store.text(api.store().find("phoneCodes", "phone", "13800000002"), "code"));
        activity.findViewById(R.id.resetPasswordView).performClick();
        waitFor(() -> "fresh22".equals(Store.text(api.store().find("users", "phone", "13800000002"), "password")));
        assertEquals("fresh22", Store.text(api.store().find("users", "phone", "13800000002"), "password"));
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in the next test
    }

    @Test
    public void dfaceApiPostsTheReset() throws Exception {
        // A code planted straight in the store, so the server accepts "246810" without any
        // send-code request.
        JsonObject code = new JsonObject();
        code.addProperty("phone", "13800000003");
        code.addProperty("code", "246810");
        api.store().insert("phoneCodes", code);
        // Holds the what of the latest message the handler received.
        AtomicInteger reply = new AtomicInteger();
        DfaceAPI.phoneForgot(Robolectric.buildActivity(Activity.class).setup().get(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply.set(msg.what);
            }
        }, "13800000003", "246810", "fresh33");
        // Ends the wait at the first message whose what is 2 or more; the password check then
        // reads the store.
        waitFor(() -> reply.get() >= 2);
        assertEquals("fresh33", Store.text(api.store().find("users", "phone", "13800000003"), "password"));
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // About 30 s at most: 1500 rounds of a 20 ms sleep followed by a main-looper drain; a
        // timeout is not an error here, the asserts after it are.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
