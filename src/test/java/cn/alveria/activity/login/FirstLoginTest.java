package cn.alveria.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.entities.setting.InitInfo;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Gen A launcher: it asks the server's init for the API host and keeps it, and its phone
 * login button opens the phone login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void initStoresTheHostAndPhoneLoginOpens() throws Exception {
        FirstLoginActivity activity = Robolectric.buildActivity(FirstLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FirstLoginActivity.class)).setup().get();
        String host = api.server().url().substring("http://".length());
        waitFor(() -> host.equals(InitInfo.getInstance().getIp()));
        assertEquals(host, InitInfo.getInstance().getIp());

        Shown.text(activity, "手机号登录").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !PhoneLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Lets the HTTP replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
