package cn.alveria.module.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing in on LoginActivity with the code the server sent to a seed account that has a name and
 * an avatar leads to /main: MainActivity with its four tabs, the first one showing server data.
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

        // the first tab shows the seed post at the seed shop, from the server
        waitFor(() -> hasText(main.getWindow().getDecorView(), "街角咖啡"));
        assertTrue(hasText(main.getWindow().getDecorView(), "街角咖啡"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
