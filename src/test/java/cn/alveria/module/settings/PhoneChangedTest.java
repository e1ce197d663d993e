package cn.alveria.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bound phone (/phoneChanged with PHONE_NUMBER, from the account binding screen) greets the
 * signed-in user by his server name, shows the number, and hands it on to the change screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangedTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheBoundNumberAndLeadsToTheChange() throws Exception {
        // the profile is loaded, as the settings screens do before this one opens
        SignedIn.profile(api, "10001");

        // as ThirdPartyBindActivity opens it for a bound phone
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/phoneChanged").withParam("PHONE_NUMBER", "13800000001").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        PhoneChangedActivity activity = Robolectric.buildActivity(PhoneChangedActivity.class, started).setup().get();

        assertEquals("Hi，小林", ((TextView) activity.findViewById(R.id.phoneBindUserName)).getText().toString());
        assertEquals("您的手机号：13800000001", ((TextView) activity.findViewById(R.id.phoneTextView)).getText().toString());

        Shown.text(activity, "更换手机号").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneChangeBindActivity.class.getName(), next.getComponent().getClassName());
        PhoneChangeBindActivity change = Robolectric.buildActivity(PhoneChangeBindActivity.class, next).setup().get();
        assertEquals("当前手机号：13800000001", ((TextView) change.findViewById(R.id.phoneTextView)).getText().toString());
        assertTrue(activity.isFinishing());
    }
}
