package cn.alveria.module.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.RouteTable;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementTest {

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
}
