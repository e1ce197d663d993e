package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the password of a phone account (GetPhoneContacts' "password" row when the account has
 * one): the server takes the new password only with the right old one.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePassChangeTest {

    @Rule
    public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    private PhonePassChangeActivity activity;

    @Before
    public void signIn() {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        SelfInfo.getInstance().setPhone("13800000001");
        activity = Robolectric.buildActivity(PhonePassChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhonePassChangeActivity.class)).setup().get();
    }

    private void change(String old) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.oldpassword)).setText(old);
        ((EditText) activity.findViewById(R.id.password1)).setText("newpass9");
        ((EditText) activity.findViewById(R.id.password2)).setText("newpass9");
        shadowOf(activity).clickMenuItem(R.id.action_pass_change);
        // the server starts after the application, whose init may already have shown "请检查网络": wait for the change's own answer
        waitFor(() -> ShadowToast.showedToast("密码修改成功！") || shows(activity.getWindow().getDecorView(), "原密码错误"));
    }

    @Test
    public void changesThePasswordOnTheServer() throws Exception {
        change("alveria1");
        assertTrue(ShadowToast.showedToast("密码修改成功！"));
        assertEquals("newpass9", Store.text(api.store().get("users", "10001"), "password"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongOldPasswordKeepsTheOldOne() throws Exception {
        change("wrong");
        assertTrue(shows(activity.getWindow().getDecorView(), "原密码错误"));
        assertEquals("alveria1", Store.text(api.store().get("users", "10001"), "password"));
        assertFalse(activity.isFinishing());
    }

    /** Whether a shown text view under v reads text (the error notice comes as a crouton). */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Lets the HTTP replies and delayed notices reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
