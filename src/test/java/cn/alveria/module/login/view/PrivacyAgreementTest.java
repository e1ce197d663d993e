package cn.alveria.module.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.RouteTable;
import cn.alveria.module.privacy.PrivacyDialog;
import cn.alveria.stubs.server.ApiServerRule;

import com.tencent.smtt.sdk.WebView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void loginLinkOpensTheAgreementPage() {
        RouteTable.register(RuntimeEnvironment.getApplication());
        FragmentActivity login = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // the login screen's agreement link
        Router.getInstance().createRequest("/privacyAgreement").navigate(login);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), started.getComponent().getClassName());

        PrivacyAgreementActivity page = Robolectric.buildActivity(PrivacyAgreementActivity.class, started).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.privacyAgreementWebView);
        assertNotNull(webView);
        assertEquals("http://www.company.example/privacy.htm", webView.getUrl());
    }

    /**
     * Not agreed yet, 获取验证码 on /login opens the privacy dialog: 取消 and 同意 show their words;
     * 同意 takes effect once the page has been read to its end, then stores the agreement and the
     * code is sent.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePrivacyDialogShowsItsButtonsAndAFingerAgrees() throws Exception {
        String phone = "13800000002";
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("privacy_protocol", Context.MODE_PRIVATE).edit().putBoolean("agreed", false).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.phoneView)).setText(phone);
        Finger.tap(login.findViewById(R.id.agreeView));
        Finger.tap(login.findViewById(R.id.getVerifyCodeView));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        TextView cancel = dialog.findViewById(R.id.cancelView);
        TextView agree = dialog.findViewById(R.id.agreeView);
        assertTrue(cancel.isShown() && cancel.getWidth() > 0 && login.getString(R.string.btn_cancel).contentEquals(cancel.getText()));
        assertTrue(agree.isShown() && agree.getWidth() > 0 && "同意".contentEquals(agree.getText()));

        // not read yet: the dialog stays
        Finger.tap(agree);
        assertEquals("请阅读完成后再继续", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // read to its end, 同意 closes it, keeps the answer and sends the code
        android.webkit.WebView page = dialog.findViewById(R.id.webView);
        // (Robolectric's web view measures itself 0 px tall and holds no page: a scroll of one pixel
        // reaches its end)
        page.scrollTo(0, 1);
        Finger.tap(agree);
        assertFalse(dialog.isShowing());
        assertTrue(app.getSharedPreferences("privacy_protocol", Context.MODE_PRIVATE).getBoolean("agreed", false));
        LoginTest.waitFor(() -> api.store().find("phoneCodes", "phone", phone) != null);
        assertNotNull(api.store().find("phoneCodes", "phone", phone));
    }
}
