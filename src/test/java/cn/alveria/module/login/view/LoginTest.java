package cn.alveria.module.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.RouteTable;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in on LoginActivity with the code the server sent to a seed account that has a name and
 * an avatar leads to /main: MainActivity with its four tabs, the mine tab showing server data.
 * The agree box shows whether it is ticked; only a ticked box lets 获取验证码 send the code. A
 * blocked account's notice shows its 确定. While a field is typed in, its clear mark shows and a
 * finger on it empties the field.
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

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theAgreeBoxShowsItsTickAndOnlyATickedBoxSendsTheCode() throws Exception {
        String phone = "13800000001";
        LoginActivity login = CodeSignIn.open();
        View agree = login.findViewById(R.id.agreeView);
        Drawable unticked = agree.getBackground().getCurrent();
        assertNotNull(unticked);
        ((EditText) login.findViewById(R.id.phoneView)).setText(phone);

        // not ticked: 获取验证码 gives the tip and sends no code
        Finger.tap(login.findViewById(R.id.getVerifyCodeView));
        assertEquals(login.getString(R.string.agree_before_login_tips), ShadowToast.getTextOfLatestToast());
        Replies.waitForAll(); // a code that the tap asked for has come back
        assertNull(api.store().find("phoneCodes", "phone", phone));

        // a finger ticks it: the box looks ticked
        Finger.tap(agree);
        assertTrue(agree.isSelected());
        assertTrue(Arrays.stream(agree.getDrawableState()).anyMatch(s -> s == android.R.attr.state_selected));
        Drawable ticked = agree.getBackground().getCurrent();
        assertNotSame(unticked, ticked);
        assertNotEquals(((GradientDrawable) unticked).getColor(), ((GradientDrawable) ticked).getColor());

        // ticked: the code is sent (the button takes one tap each half second), the code signs in
        Thread.sleep(600);
        Finger.tap(login.findViewById(R.id.getVerifyCodeView));
        waitFor(() -> api.store().find("phoneCodes", "phone", phone) != null);
        ((EditText) login.findViewById(R.id.verifyCodeView))
                .setText(Store.text(api.store().find("phoneCodes", "phone", phone), "code"));
        api.store().find("users", "phone", phone).addProperty("logo_thumb", api.server().url() + "/files/seed/coffee.png");
        Finger.tap(login.findViewById(R.id.loginView));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // a second finger unticks it: the first look again
        Finger.tap(agree);
        assertFalse(agree.isSelected());
        assertSame(unticked, agree.getBackground().getCurrent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBlockedAccountsNoticeShowsItsButtonAndAFingerClosesIt() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy_protocol", Context.MODE_PRIVATE)
                .edit().putBoolean("agreed", true).commit();
        RouteTable.register(RuntimeEnvironment.getApplication());
        // as AppBaseActivity opens /login when the session reports the account blocked
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/login").put("blocked", true).start(from);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        TextView message = notice.findViewById(R.id.commonConfirmDialogMessageText);
        TextView ok = notice.findViewById(R.id.commonCenterDialogText);
        assertTrue(message.getText().toString().startsWith("您的账号因违规操作被举报"));
        assertTrue(ok.isShown() && ok.getWidth() > 0 && login.getString(R.string.btn_ok).contentEquals(ok.getText()));
        assertTrue(LaidOut.y(message) < LaidOut.y(ok));
        assertTrue(Shown.onPanel(message) && Shown.onPanel(ok));
        Finger.tap(ok);
        assertFalse(notice.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachFieldsClearMarkShowsWhileTypingAndAFingerOnItEmptiesTheField() {
        LoginActivity login = CodeSignIn.open();
        typeThenClear(login, R.id.phoneView, R.id.phoneClearView, "13800000001");
        typeThenClear(login, R.id.verifyCodeView, R.id.passwordClearView, "123456");
        // the bind form, as the presenter shows it after a WeChat or Weibo sign-in without a phone
        // (the stand-in's WeChat and Weibo never sign in)
        login.showPhoneBindForm();
        shadowOf(Looper.getMainLooper()).idle();
        typeThenClear(login, R.id.phoneBindView, R.id.phoneBindClearView, "13800000009");
        typeThenClear(login, R.id.bindVerifyCodeView, R.id.verifyCodeClearView, "123456");
    }

    /** A finger on the field and the text typed: its clear mark shows its picture whole in the window; a finger on it empties the field. */
    public static void typeThenClear(Activity screen, int fieldId, int clearId, String text) {
        EditText field = screen.findViewById(fieldId);
        Finger.tap(field);
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        View clear = screen.findViewById(clearId);
        Rect inWindow = new Rect();
        assertTrue("the clear mark shows a picture whole in the window: " + clear, clear.isShown() && clear.getBackground() != null
                && clear.getWidth() > 0 && clear.getGlobalVisibleRect(inWindow)
                && inWindow.width() == clear.getWidth() && inWindow.height() == clear.getHeight());
        Finger.tap(clear);
        assertEquals("", field.getText().toString());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
