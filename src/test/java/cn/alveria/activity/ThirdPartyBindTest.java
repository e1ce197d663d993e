package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.api.Account;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.cache.UserSelfInfoCache;
import cn.alveria.library.common.Session;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Account bindings for a user signed in by phone: the screen names phone login as the default,
 * shows the bound phone number, and offers to unbind WeChat (bound on the server) but to bind
 * Weibo and QQ (not bound).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyBindTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsWhichAccountsAreBound() throws Exception {
        api.store().get("users", "10001").addProperty("wx_openid", "wx-10001");
        System.setProperty("alveria.xmpp", "127.0.0.1"); // chat login goes to loopback (kept: the chat client retries later)
        AtomicBoolean signedIn = new AtomicBoolean();
        Account.getInstance().loginByPhone(RuntimeEnvironment.getApplication(), "13800000001", "alveria1", new Account.Callback() {
            @Override
            public void onSucceed() {
                signedIn.set(true);
            }

            @Override
            public void onFailed(Account.Error error, String message) {
            }
        });
        waitFor(() -> signedIn.get() && XMPPChat.instance().getChatUI() != null); // an earlier test's chat UI may still be there

        ThirdPartyBindActivity activity = Robolectric.buildActivity(ThirdPartyBindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThirdPartyBindActivity.class)).setup().get();
        Button weixin = (Button) activity.findViewById(R.id.thirdPartWeixinBindButton);
        waitFor(() -> "解绑".contentEquals(weixin.getText()));
        assertEquals("您的默认登录方式为手机号", ((TextView) activity.findViewById(R.id.thirdPartTypeTextView)).getText().toString());
        assertEquals("(13800000001)", ((TextView) activity.findViewById(R.id.thirdPartPhoneTextView)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.thirdPartPhoneBindButton).getVisibility());
        assertEquals("解绑", weixin.getText().toString());
        assertEquals("绑定", ((Button) activity.findViewById(R.id.thirdPartWeiboBindButton)).getText().toString());
        assertEquals("绑定", ((Button) activity.findViewById(R.id.thirdPartQQBindButton)).getText().toString());
    }

    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
        UserSelfInfoCache.clear();
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most: a loaded machine is slow). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
