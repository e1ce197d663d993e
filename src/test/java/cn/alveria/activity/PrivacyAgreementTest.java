package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.alveria.R;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The Gen-B privacy agreement (opened from RegisterActivity) shows the agreement page in the
 * system web view inside the shared layout's X5 view, and falls back to the bundled error page
 * with the page address when loading fails. Robolectric's web view loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule();

    @Test
    public void showsTheAgreementAndFallsBackToTheErrorPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyAgreementActivity.class);
        PrivacyAgreementActivity activity = Robolectric.buildActivity(PrivacyAgreementActivity.class, intent).setup().get();

        WebView webView = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.privacyAgreementWebView)).getView();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://www.app-site.example/privacy.htm", shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onReceivedError(webView, -2, "offline", "http://www.app-site.example/privacy.htm");
        assertEquals("file:///android_asset/error.html?url=http%3A%2F%2Fwww.app-site.example%2Fprivacy.htm", shadow.getLastLoadedUrl());
    }
}
