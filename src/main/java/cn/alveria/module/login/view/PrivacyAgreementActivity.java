/*
 * Shows a privacy agreement page in a JavaScript-enabled WebView, in an activity that reports it
 * has no title bar. initView inflates the layout and stores the WebView, and loadPage then
 * installs a client and requests the remote page, so loadPage depends on initView having run
 * first. Followed links stay inside the same WebView. A load error swaps in a local asset error
 * page, which gets the page address as a URL-encoded query parameter.
 */
package cn.alveria.module.login.view;

import cn.alveria.R;
import cn.alveria.module.base.BaseActivity2;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PrivacyAgreementActivity extends BaseActivity2 {

    private WebView webView;
    private WebViewClient webViewClient;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_privacy_agreement);
        webView = (WebView) findViewById(R.id.privacyAgreementWebView);
        webView.getSettings()
                .setJavaScriptEnabled(true);
    }

    @Override
    protected void loadPage() {
        webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true means this client has handled it, so
                // navigation stays inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                String html_url = null;
                try {
                    // Encoding lets the full address travel as one query value. UTF-8 is a charset
                    // every Java platform must support, so the catch branch only logs.
                    html_url = URLEncoder.encode("http://www.company.example/privacy.htm", "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                webView.loadUrl("file:///android_asset/error.html?url=" + html_url);
            }
        };

        webView.setWebViewClient(webViewClient);
        webView.loadUrl("http://www.company.example/privacy.htm");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }


}
