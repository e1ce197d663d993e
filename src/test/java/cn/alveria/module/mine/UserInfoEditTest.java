package cn.alveria.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Edit my profile (/userInfoEdit, from the mine tab's avatar) shows the signed-in user's profile
 * from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheProfile() throws Exception {
        // signs in as the login screen does: the application's session repository takes the account
        // and the profile is loaded, as the mine tab does before it opens this screen
        SignedIn.profile(api, "10001");

        // as MineFragment.openUserInfoEdit opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/userInfoEdit").start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        UserInfoEditActivity activity = Robolectric.buildActivity(UserInfoEditActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("小林", ((TextView) activity.findViewById(R.id.userInfoEditNameTextView)).getText().toString());
        assertEquals("周末常去咖啡馆", ((TextView) activity.findViewById(R.id.userInfoEditSignatureTextView)).getText().toString());
    }
}
