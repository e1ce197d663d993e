package cn.alveria.module.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signing in on LoginActivity with the code the server sent to a seed account that has a name and
 * an avatar leads to /main: MainActivity with its four tabs, the mine tab showing server data.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void codeLoginReachesMainWithFourTabs() throws Exception {
        Intent toMain = CodeSignIn.signIn(api, "13800000001");
        assertNotNull(toMain);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tabView);
        assertEquals(4, tabs.getTabCount());

        // the mine tab shows the user's profile from the server
        tabs.getTabAt(3).select();
        waitFor(() -> Shown.text(main, "周末常去咖啡馆") != null);
        assertNotNull(Shown.text(main, "周末常去咖啡馆"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theUserProtocolLinkIsShownAndOpensTheProtocol() {
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy_protocol", Context.MODE_PRIVATE)
                .edit().putBoolean("agreed", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();

        TextView link = Shown.text(login, "用户协议");
        assertNotNull(link);
        link.performClick();
        assertEquals(PrivacyAgreementActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
