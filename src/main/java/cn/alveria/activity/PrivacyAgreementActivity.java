/*
 * Shows the privacy agreement page in the android.webkit.WebView returned by the smtt WebView's
 * getView, with JavaScript turned on. Links stay inside this view. If a load fails, the view
 * switches to a bundled error page, passing the agreement URL as an encoded "url" query parameter.
 * needChangeOnline returns false for this screen.
 */
package cn.alveria.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.alveria.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PrivacyAgreementActivity extends BaseToolBarActivity {

    private WebView privacyAgreementWebView;
    private WebViewClient webViewClient;

    @Override
    void initViews() {
        setContentView(R.layout.activity_privacy_agreement);
        // The cast requires the smtt view's getView to return an android.webkit.WebView.
        privacyAgreementWebView = (WebView) ((com.tencent.smtt.sdk.WebView) findViewById(R.id.privacyAgreementWebView)).getView();
        WebSettings webSettings = privacyAgreementWebView.getSettings();//得到设置属性的对象
        webSettings.setJavaScriptEnabled(true);//设置WebView属性,运行执行js脚本
    }

    @Override
    void setListeners() {
    }

    @Override
    void loadData() {
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps every navigation inside this
                // screen's view.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                String encodeUrl = null;
                try {
                    // The URL is percent-encoded so its ':' and '/' characters do not break the
                    // error page's query string. UTF-8 is a standard charset, so the catch does
                    // not run in practice.
                    encodeUrl = URLEncoder.encode("http://www.app-site.example/privacy.htm", "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The error page is loaded into the same view, so this client stays attached to
                // it.
                privacyAgreementWebView.loadUrl("file:///android_asset/error.html?url=" + encodeUrl);
            }
        };
        privacyAgreementWebView.setWebViewClient(webViewClient);
        privacyAgreementWebView.loadUrl("http://www.app-site.example/privacy.htm");
    }

    @Override
    protected boolean needChangeOnline() {
        return false;
    }
}
