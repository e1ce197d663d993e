/*
 * Tests the first-password screen against the seeded store as user 10002, signed in through the
 * SessionID and SelfInfo singletons. The first test checks that the prompt embeds SelfInfo's phone
 * and that "next" follows the field's length. After a click it polls until the activity finishes
 * and the store holds the new password. The second test sets SelfInfo's phone to 13800000009
 * instead and expects the crouton 请先登录 while the activity stays open without RESULT_OK.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Setting a first password for a phone account (GetPhoneContacts' "password" row when it has
 * none): "next" needs two characters, then the password goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePassInitTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void setsThePasswordOnceItHasTwoCharacters() throws Exception {
        // The singletons are filled before the build, since the prompt and the request read them.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10002")));
        SelfInfo.getInstance().setId("10002");
        SelfInfo.getInstance().setPhone("13800000002");
        PhonePassInitActivity activity = Robolectric.buildActivity(PhonePassInitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhonePassInitActivity.class)).setup().get();
        // The prompt text is built from the phone set just above.
        assertEquals("你使用的手机号码 13800000002，可以直接登录脸脸，请设置密码：",
                ((TextView) activity.findViewById(R.id.tvPrompt)).getText().toString());

        EditText pass = (EditText) activity.findViewById(R.id.password1);
        Button next = (Button) activity.findViewById(R.id.btnNext);
        // One character keeps "next" disabled and seven enable it, matching the two-character
        // minimum.
        pass.setText("a");
        assertFalse(next.isEnabled());
        pass.setText("secret7");
        assertTrue(next.isEnabled());

        next.performClick();
        // Both conditions must hold, so the loop waits for the server write and the finish alike.
        // It runs at most 1500 rounds of 20 ms, about 30 s.
        for (int i = 0; i < 1500 && !(activity.isFinishing() && "secret7".equals(Store.text(api.store().get("users", "10002"), "password"))); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop ends quietly on timeout, so these assertions report which part never happened.
        assertEquals("secret7", Store.text(api.store().get("users", "10002"), "password"));
        assertTrue(activity.isFinishing());
    }

    /**
     * A fixed 360 by 640 dp screen gives the button a laid-out size before Finger.tap touches it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void staysOpenWhenTheServerRefusesThePassword() throws Exception {
        // the crouton queue is shared by the tests in this process: a notice left by an earlier one holds this one back
        Crouton.cancelAllCroutons();
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10002")));
        SelfInfo.getInstance().setId("10002");
        // The same user 10002 as above, but with a different phone in SelfInfo; the server's
        // refusal comes from this.
        SelfInfo.getInstance().setPhone("13800000009");
        PhonePassInitActivity activity = Robolectric.buildActivity(PhonePassInitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhonePassInitActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.password1)).setText("secret8");

        Finger.tap(activity.findViewById(R.id.btnNext));
        // Shown.waitFor returns whether the text appeared, so a refusal that never shows fails
        // here.
        assertTrue(Shown.waitFor(activity, "请先登录"));
        assertFalse(activity.isFinishing());
        // No RESULT_OK means the caller is not told a password was set.
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Crouton.cancelAllCroutons();
    }
}
