/*
 * Starts LoginTransientActivity with the extras of a Weibo sign-in (type 1, opera_type sina_sso, a
 * uid and a token), lets the server's refusal arrive, and checks that the screen finishes and
 * starts FirstLoginActivity.
 */
package cn.alveria.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wait screen of a Weibo sign-in (FirstLoginActivity.loginSinaSso): the stand-in server
 * cannot check a Weibo token and refuses it, so the screen goes back to the first login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTransientTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aRefusedWeiboSignInGoesBackToTheFirstLoginScreen() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginTransientActivity.class);
        i.putExtra("type", 1);
        i.putExtra("opera_type", "sina_sso");
        i.putExtra("sina_wb_uid", "1860000001");
        i.putExtra("sina_token", "2.00token");
        LoginTransientActivity activity = Robolectric.buildActivity(LoginTransientActivity.class, i).setup().get();
        // Waits at most 500 × 20 ms, about 10 s, stopping once the screen is finishing; each round
        // lets the server reply reach the main thread.
        for (int n = 0; n < 500 && !activity.isFinishing(); n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // Reads only the first started screen, so FirstLoginActivity must be the first one this
        // activity starts.
        assertEquals(FirstLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
