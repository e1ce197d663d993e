package cn.alveria.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.domain.account.Account;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.stubs.server.ApiServerRule;

import java.lang.reflect.Field;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Edit my profile (/userInfoEdit, from the mine tab's avatar) shows the signed-in user's profile
 * from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheProfile() throws Exception {
        String token = api.server().openSession(api.store().get("users", "10001"));
        // signs in as the login screen does: the application's session repository takes the account
        Field sessions = DfaceApplication.class.getDeclaredField("appRepository");
        sessions.setAccessible(true);
        ((SessionRepositoryImpl) sessions.get(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));
        // and the profile is loaded, as the mine tab does before it opens this screen
        Field profile = DfaceApplication.class.getDeclaredField("userRepository");
        profile.setAccessible(true);
        AccountRepositoryImpl account = (AccountRepositoryImpl) profile.get(RuntimeEnvironment.getApplication());
        account.refreshSelfInfo().subscribe();
        for (int i = 0; i < 100 && !"10001".equals(account.provide().getUserId()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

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
