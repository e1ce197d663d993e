/*
 * Opens PhoneLoginActivity with a phone extra, checks that the number is prefilled, then logs in
 * twice against the seeded server. The wrong password must bring the server's refusal as a toast;
 * the seeded password must finish the screen. Success is checked by the started NewMainActivity
 * and by the name and id that SelfInfo holds afterwards.
 */
package cn.alveria.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.activity_new.NewMainActivity;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Phone login of the first login screen (Gen A): a wrong password shows the server's refusal, the
 * right one stores the account and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    /**
     * One seeded server for the class; user 10001 with phone 13800000001 and password alveria1
     * comes from the seed.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        // The phone extra is what prefills the number field checked on the next line.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class).putExtra("phone", "13800000001");
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.etLoginPhoneNumber)).getText().toString());

        ((EditText) activity.findViewById(R.id.etLoginPassword)).setText("wrong");
        Shown.text(activity, "登录").performClick();
        // The toast appears only after the server's reply is handled on the main thread, so the
        // test polls for it.
        waitFor(() -> "手机号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etLoginPassword)).setText("alveria1");
        activity.findViewById(R.id.btnLoginPhoneNumber).performClick();
        // Finishing is the screen's sign of a successful login; the started activity is read only
        // after it.
        waitFor(activity::isFinishing);
        assertEquals(NewMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both values come from the login reply for the seeded user, not from anything the test
        // set.
        assertEquals("小林", SelfInfo.getInstance().getName());
        assertEquals("10001", SelfInfo.getInstance().getId());
    }

    /** Lets the HTTP replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1500 rounds of 20 ms, about 30 s at most; it returns quietly on timeout and the
        // assertion after it fails.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
