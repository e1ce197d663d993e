package cn.alveria.module.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.login.view.MainPages;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;
import cn.alveria.WebPage;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mine tab (/mine, the main pager's fourth page) shows the signed-in user's profile from the
 * stand-in server; its points and wallet open the user's pages (/points, /wallet) in /web.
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
        // the top bar's settings entry shows its icon
        ImageView settings = (ImageView) tab.getView().findViewById(R.id.showSettings);
        assertTrue(settings.isShown() && settings.getHeight() > 0 && settings.getDrawable() != null);
    }

    @Test
    public void pointsAndWalletOpenTheUsersPages() throws Exception {
        SignedIn.session(api, "10001");
        // 12 points, the day's start already reported (which would add one), and ¥30.50
        JsonObject startup = new JsonObject();
        startup.addProperty("key", "10001:" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
        api.store().insert("startups", startup);
        api.store().get("users", "10001").addProperty("credit", 12);
        api.store().get("users", "10001").addProperty("balance", 30.5);
        Fragment tab = MainPages.show("/mine");
        TextView name = (TextView) tab.getView().findViewById(R.id.userName);
        for (int i = 0; i < 100 && !"小林".contentEquals(name.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        tab.getView().findViewById(R.id.pointsLayout).performClick();
        String points = WebPage.url(WebPage.opened(tab.getActivity()));
        assertEquals(api.server().url() + "/point/?USER_ID=10001", points);
        assertTrue(WebPage.html(points).contains("积分 12"));

        // 钱包 beside 优惠券 and 订单
        ((View) tab.getView().findViewById(R.id.couponsLayout).getParent()).findViewById(R.id.walletLayout).performClick();
        String wallet = WebPage.url(WebPage.opened(tab.getActivity()));
        assertEquals(api.server().url() + "/wallet/?USER_ID=10001", wallet);
        assertTrue(WebPage.html(wallet).contains("余额 ¥30.50"));
    }
}
