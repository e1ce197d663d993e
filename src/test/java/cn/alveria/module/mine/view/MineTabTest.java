package cn.alveria.module.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.login.view.MainPages;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mine tab (/mine, the main pager's fourth page) shows the signed-in user's profile from the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheSignedInProfile() throws Exception {
        // signs in as the login screen does: the application's session repository takes the account
        SignedIn.session(api, "10001");

        Fragment tab = MainPages.show("/mine"); // as MainActivity's pager takes its pages

        TextView name = (TextView) tab.getView().findViewById(R.id.userName);
        TextView fans = (TextView) tab.getView().findViewById(R.id.fansCount);
        for (int i = 0; i < 100 && !"小林".contentEquals(name.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("小林", name.getText().toString());
        assertEquals("2", fans.getText().toString());
        assertTrue(Shown.waitFor(tab.getActivity(), "小林"));
    }
}
