/*
 * Signs user 10001 in by opening a session on the test API server and saving the token in the
 * app's local session store. It then routes a plain host activity to /thirdPartyBind and builds
 * the screen from the intent Robolectric recorded. The account repository takes up the session and
 * the screen is paused and resumed. The main looper is then polled until the phone row shows the
 * bound number.
 */
package cn.alveria.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.data.repository.session.local.SessionLocalSource;
import cn.alveria.domain.account.Account;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Account bindings (/thirdPartyBind): on every return to the screen the profile is reloaded from
 * the stand-in server, and the phone row shows the bound number.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyBindTest {
    /**
     * One server and its seeded store serve every test in the class.
     */
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheBoundPhone() throws Exception {
        // The token is issued for the stored user record, so the screen's later requests are
        // answered as that user.
        String token = api.server().openSession(api.store().get("users", "10001"));
        new SessionRepositoryImpl(new SessionLocalSource(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/thirdPartyBind").start(host);
        // Robolectric starts nothing itself: the route only records an intent on the host, and the
        // screen is built from that intent here.
        ActivityController<ThirdPartyBindActivity> controller = Robolectric.buildActivity(ThirdPartyBindActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        controller.get().accountRepository.refresh(); // the app takes up the stored session, as after sign-in
        controller.pause().resume(); // back on the screen: it reloads the profile

        TextView phone = (TextView) controller.get().findViewById(R.id.thirdPartPhoneTextView);
        // Up to 600 rounds of 50 ms each; the reply arrives off the main thread, and each idle
        // runs what it posted. The loop stops as soon as the text holds "1380".
        for (int i = 0; i < 600 && !phone.getText().toString().contains("1380"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The number is shown wrapped in parentheses.
        assertEquals("(13800000001)", phone.getText().toString());
        assertNotNull(Shown.text(controller.get(), "(13800000001)"));
    }
}
