/*
 * Hosts a web page inside the app and gives it a JavaScript bridge back to native code. loadData
 * reads the start URL from the Intent, fills its {{...}} placeholders in parseUrl, and either
 * hands it to handleCustomUrl or loads it in the WebView. Each later navigation goes through the
 * same parseUrl and handleCustomUrl pair, and each finished page gets the bridge script from
 * assets injected again. Pages call back through WebViewJavaScript.callInternal on a WebView
 * background thread, so anything that touches views is posted to the UI thread. The field pageUrl
 * is shared between both threads and decides which pages may read user data.
 */
package cn.alveria.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.alveria.component.router.Router;
import cn.alveria.R;
import cn.alveria.data.remote.api.ApiHost;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.Room;
import cn.alveria.library.api.ThirdPartShare;
import cn.alveria.library.api.User;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.api.XMPPChatMessage;
import cn.alveria.library.api.xmpp.P2PChatMessageMgr;
import cn.alveria.library.api.xmpp.RoomChatMessageMgr;
import cn.alveria.library.api.xmpp.XMPPChatImpl;
import cn.alveria.library.common.PackageHelper;
import cn.alveria.library.location.Loc;
import cn.alveria.library.location.LocationManager;
import cn.alveria.util.ToastUtil;
import cn.alveria.widget.dialog.CommonBottomDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.WebViewShareContentDialog;
import cn.alveria.widget.dialog.WebViewShareDialog;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DFACE - webview
 */
public class WebActivity extends BaseToolBarActivity {

    /**
     * Passed to setInitialScale, which takes a percentage; the wide viewport and overview settings
     * then fit the page to the view.
     */
    private static final int DEFAULT_SCALE = 1;

    /**
     * Prefix of in-app navigation links; handleCustomUrl strips it plus one more character (the
     * slash) before splitting the path.
     */
    private static final String DFACE_URL_SCHEMA = "dface://scheme";

    private ProgressBar progressBarView;
    private WebView webView;
    private WebSettings webViewSettings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    /**
     * Created lazily by initWebViewShareDialog, either from the share menu item or from the page's
     * hideMenuItems call, whichever comes first.
     */
    private WebViewShareDialog webViewShareDialog;
    private WebViewShareDialog.Callback webShareCallback;
    private WebViewShareContentDialog webViewShareContentDialog;

    /**
     * Visibility flags for the two toolbar menu items, read each time onCreateOptionsMenu runs;
     * the bridge flips them and calls invalidateOptionsMenu to apply them.
     */
    private boolean needShowShareMenu = true;
    private boolean needShowMoreMenu = false;

    /**
     * Raw start URL from the Intent, kept undecoded; handleShareContent reads it again to work out
     * what a share points to.
     */
    private String originalUrl;
    private String shopId;
    /**
     * Written on the UI thread by loadData and onPageStarted, read on the bridge thread by
     * isAppPage; volatile so the bridge sees the latest page.
     */
    private volatile String pageUrl;

    private ProgressDialog progressDialog;

    /**
     * Targets picked in SelectFriendActivity or SelectSiteActivity, stored here until the user
     * presses send in the share content dialog.
     */
    private String shareToUid;
    private String shareToSid;

    /**
     * Builds the two WebView clients before initWebView attaches them; reversing the order would
     * attach null clients.
     */
    @Override
    void initViews() {

        setContentView(R.layout.activity_web_b); // activity_web holds module.web's X5 WebView
        webView = (WebView) findViewById(R.id.webView);
        progressBarView = (ProgressBar) findViewById(R.id.progressBarView);
        progressBarView.setVisibility(View.GONE);

        initWebViewClient();
        initWebChromeClient();

        initWebViewSettings();
        initWebView();

        initProgressDialog();
    }

    /**
     * The toolbar's navigation arrow steps back through page history before it closes the screen,
     * just like the back key.
     */
    @Override
    void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Finishes at once when no start URL was given. Otherwise it falls back to the last used shop
     * id and sets the toolbar from the URL's mode. pageUrl is set before loadUrl, so isAppPage
     * already has a value during the first load.
     */
    @Override
    void loadData() {

        initData(getIntent());

        if (TextUtils.isEmpty(originalUrl)) {
            finish();
        } else {
            if (TextUtils.isEmpty(shopId)) {
                shopId = Login.getLastShopId();
            }

            handleMode(originalUrl, true);

            String url = parseUrl(originalUrl);

            if (!handleCustomUrl(url)) {
                pageUrl = url;
                webView.loadUrl(url);
            }
        }
    }

    private void initData(Intent intent) {
        originalUrl = intent.getStringExtra("originalUrl");
        shopId = intent.getStringExtra("shopId");
    }

    /**
     * Runs the bridge asset as a javascript: URL in the current page. It is called on every page
     * finish and again after a picker returns, because each new document loses the earlier
     * injection.
     */
    private void loadDfaceJs() {
        webView.loadUrl("javascript:" + getStringFromassets("dfaceJsBridge.js"));
    }

    /**
     * Turns on JavaScript, DOM storage and geolocation, stores geolocation data under the app's
     * files directory, and never serves pages from cache.
     */
    void initWebViewSettings() {

        webViewSettings = webView.getSettings();

        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置是否允许JS弹窗
        webViewSettings.setSupportZoom(false);
        webViewSettings.setDisplayZoomControls(false);

        webViewSettings.setUseWideViewPort(true);//让webview支持可以显示屏幕缩放的HTML标签
        webViewSettings.setLoadWithOverviewMode(true);//缩放至适合webview的大小

        webViewSettings.setDomStorageEnabled(true);//设置启用或禁用Dom存储API
        webViewSettings.setGeolocationEnabled(true);
        webViewSettings.setGeolocationDatabasePath(getFilesDir().getPath());
        webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * The JsInterface object is the only way from page script into this activity; every request
     * goes through callInternal or logJsDebugInfo.
     */
    private void initWebView() {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setInitialScale(DEFAULT_SCALE);

        webView.addJavascriptInterface(new WebViewJavaScript(), "JsInterface");
    }

    /**
     * Tracks navigation, hands custom links to handleCustomUrl, serves the jQuery file from local
     * assets, and refuses pages with certificate errors.
     */
    private void initWebViewClient() {
        webViewClient = new WebViewClient() {
            // Updates pageUrl before any bridge call from the new page can arrive, and applies the
            // mode parameter without forcing the toolbar back on when no mode is given.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                logDebugInfo("WebViewClient:onPageStarted() -  url:" + url);
                pageUrl = url;

                handleMode(url, false);
            }

            // Redirects are decoded and filled in the same way as the start URL; returning true
            // stops the WebView from loading links that handleCustomUrl already acted on.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                logDebugInfo("WebViewClient:shouldOverrideUrlLoading() -  url:" + url);
                url = parseUrl(url);
                return handleCustomUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                logDebugInfo("WebViewClient:onPageFinished() -  url:" + url);

                super.onPageFinished(view, url);
                loadDfaceJs();
            }

            // Requests whose lowercased URL ends in one of the listed jQuery 2.0.0 file paths get
            // the bundled asset; everything else goes to the default handling.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                if (!TextUtils.isEmpty(url)) {
                    url = url.toLowerCase(Locale.getDefault());
                }

                if (url.matches(".*(jquery-2.0.0.min.js|jquery-2.0.0.js|2.0.0/jquery.min.js|2.0.0/jquery.js)")) {
                    return getJqueryJSResourceResponse();
                }

                return super.shouldInterceptRequest(view, url);
            }

            // Returns null when the asset cannot be opened, which makes the WebView load the
            // request normally.
            private WebResourceResponse getJqueryJSResourceResponse() {

                WebResourceResponse webResourceResponse = null;
                try {
                    InputStream jsInputStream = getResources().getAssets().open("jquery-2.0.0.min.js");
                    webResourceResponse = getUtf8EncodedJsWebResourceResponse(jsInputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return webResourceResponse;
            }

            private WebResourceResponse getUtf8EncodedJsWebResourceResponse(InputStream data) {
                return new WebResourceResponse("text/javascript", "UTF-8", data);
            }

            // Cancelling means a page with any certificate error never loads; the user is not
            // asked.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        };
    }

    /**
     * Shows load progress, copies the page title into the toolbar, and asks the user before a page
     * may read the location.
     */
    private void initWebChromeClient() {
        webChromeClient = new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            // The bar is hidden at 100 and shown again for any lower value, so it reappears on
            // each new load.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    progressBarView.setVisibility(View.GONE);
                } else {
                    if (progressBarView.getVisibility() == View.GONE) {
                        progressBarView.setVisibility(View.VISIBLE);
                    }

                    progressBarView.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                getSupportActionBar().setTitle(title);
            }

            // The dialog shows the requesting origin. Allow grants access and asks the WebView to
            // remember it, while deny refuses without remembering. Closing the dialog any other
            // way never invokes the callback.
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
                builder.setMessage(origin);
                DialogInterface.OnClickListener dialogButtonOnClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int clickedButton) {
                        if (DialogInterface.BUTTON_POSITIVE == clickedButton) {
                            callback.invoke(origin, true, true);
                        } else if (DialogInterface.BUTTON_NEGATIVE == clickedButton) {
                            callback.invoke(origin, false, false);
                        }
                    }
                };
                builder.setPositiveButton("允许", dialogButtonOnClickListener);
                builder.setNegativeButton("不允许", dialogButtonOnClickListener);
                builder.show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        };
    }

    /**
     * A single cancelable dialog, reused by shareToWeixin and hidden again in onResume when the
     * user comes back from the share target.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(true);
    }

    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Navigates within page history first and closes the screen only when there is nothing left to
     * go back to.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Resumes the WebView by looking up its public onResume by reflection; if the lookup or call
     * fails, the error is only logged.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            Method resumeMethod = webView.getClass().getMethod("onResume");
            resumeMethod.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        hideProgressDialog();
    }

    /**
     * Pauses the WebView through reflection in the same way, and drops the keyboard so it is not
     * left open behind another screen.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            Method pauseMethod = webView.getClass().getMethod("onPause");
            pauseMethod.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        hideKeyboard();
    }

    /**
     * Only originalUrl and shopId are stored in the Intent; loadData reads them back under the
     * same keys.
     */
    public static Intent getWebActivityIntent(Context context, @Nullable String originalUrl,
                                                    @Nullable String shopId, @Nullable String photoId) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("originalUrl", originalUrl);
        intent.putExtra("shopId", shopId);
        return intent;
    }

    /**
     * The posted runnable applies the visibility flags once inflation is done; this method runs
     * again each time the bridge calls invalidateOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.menu_web, menu);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                menu.findItem(R.id.action_web_share).setVisible(needShowShareMenu);
                menu.findItem(R.id.action_web_more).setVisible(needShowMoreMenu);
            }
        });
        return true;
    }

    /**
     * The more item only asks the page to open its own dialog through showMoreDialog; close always
     * finishes, even when there is page history.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        int id = item.getItemId();

        if (id == R.id.action_web_share) {
            showWebShareDialog();
        } else if (id == R.id.action_web_more) {
            showWebMoreDialog();
        } else if (id == R.id.action_web_close) {
            finishActivity();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Decodes the URL once, then fills the placeholders. {{uid}} is filled only when a user id
     * exists. With no shop id, the sid parameter is removed, including a leading ampersand when
     * present. {{session}} gets the session value with its "_session_id=" prefix stripped.
     * {{from}} always becomes dface. Example: "a?x=1&sid={{sid}}" with no shop id becomes "a?x=1".
     */
    private String parseUrl(String originalUrl) {
        String url = null;
        try {
            url = URLDecoder.decode(originalUrl, "UTF-8");

            if (!TextUtils.isEmpty(Login.getUserId())) {
                url = url.replace("{{uid}}", Login.getUserId());
            }

            if (TextUtils.isEmpty(shopId)) {
                url = url.replace("&sid={{sid}}", "");
                url = url.replace("sid={{sid}}", "");
            } else {
                url = url.replace("{{sid}}", shopId);
            }

            if (!TextUtils.isEmpty(Login.getSessionId())) {
                url = url.replace("{{session}}", Login.getSessionId().substring("_session_id=".length()));
            }

            url = url.replace("{{from}}", "dface");

            // more than one '?' means the last query part has to be encoded
            boolean needEncode = url.split("\\?").length > 2;
            if (needEncode) {
                int index = url.lastIndexOf('?');
                if (index != -1) {
                    String str = url.substring(index + 1);
                    str = URLEncoder.encode(str, "UTF-8");
                    url = url.substring(0, index + 1) + str;

                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    private boolean handleCustomUrl(String url) {

        boolean handled = false;

        // dface://init
        if (url.startsWith("dface://init")) { //开始加载页面时
            // pageUrl, not the incoming URL, decides whether dface_init receives the shop and user
            // ids, so only the app's own site gets them.
            if (isAppPage(pageUrl)) {
                webView.loadUrl("javascript:dface_init('" + shopId + "','" + Login.getUserId() + "')");
            }
            handled = true;
        }

        // dface://close
        else if (url.startsWith("dface://close")) { //关闭窗口
            finish();
            handled = true;
        } else if (url.startsWith(DFACE_URL_SCHEMA)) {

            String urlSegment = url;

            String[] paths = urlSegment.substring(DFACE_URL_SCHEMA.length() + 1).split("/");
            if (paths[0].compareTo("main") == 0) { //进入主界面
                Intent intent = new Intent(WebActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else if (paths[0].compareTo("shop") == 0) { //进入商家界面， dface://scheme/shop/{sid}
                Intent intent = new Intent(WebActivity.this, SiteActivity.class);
                intent.putExtra("shopId", paths[1]);
                startActivity(intent);
                finish();
            } else if (paths[0].compareTo("scene") == 0) {  //进入场景聊天， dface://scheme/scene/{sid}
                Router.getInstance().createRequest("/shop").putString("SHOP_ID", paths[1]).navigate(this);
                finish();
            }

            handled = true;
        } else if (url.startsWith("tel:")) {//拨打电话界面

            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            startActivity(intent);
            handled = true;
        }

        return handled;
    }

    // only pages of the app's own site (res coupon_url, as ApiHost maps it) get the user's data from the bridge
    private boolean isAppPage(String url) {
        // Compares only host names; a null URL is never an app page. The reference host comes from
        // the coupon_url resource after ApiHost.url has mapped it.
        return url != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ApiHost.url(getString(R.string.coupon_url))).getHost());
    }

    /**
     * The mode is found by substring search, and the first match wins in the order 0, 2, 3. When
     * isInit is false and no mode is present, the toolbar keeps its current state.
     */
    private void handleMode(String url, boolean isInit) {
        if (url.contains("mode=0")) {
            hideToolBar();
        } else if (url.contains("mode=2")) {
            showToolBar();
        } else if (url.contains("mode=3")) {
            hideToolBar();
        } else if (isInit) {
            showToolBar();
        }
    }

    private void showToolBar() {
        getSupportActionBar().show();
    }

    private void hideToolBar() {
        getSupportActionBar().hide();
    }

    /**
     * Re-injects the bridge script before asking the page for its share object, so the
     * DfaceJSBridge call below has something to run against.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            loadDfaceJs();

            if (SelectFriendActivity.isSelectContact(requestCode)) {
                onContactSelected(data);
            } else if (SelectSiteActivity.isSelectSite(requestCode)) {
                onSiteSelected(data);
            }
        }
    }

    /**
     * Stores the chosen user id for the send step, then asks the page for its share object. The
     * name 'shareToLianFriend' matches the callInternal branch that opens the content dialog.
     */
    private void onContactSelected(Intent data) {
        if (data != null) {
            shareToUid = data.getStringExtra("uid");
            webView.loadUrl("javascript:DfaceJSBridge.call('shareToLianFriend', getDfaceSharedObject())");
        }
    }

    /**
     * Reuses one content dialog for both friend and scene shares. Each call replaces the callback,
     * so a send always goes to the current target.
     */
    private void shareToLianFriend(final WXShare share) {
        if (webViewShareContentDialog == null) {
            webViewShareContentDialog = DialogFactory.createWebViewShareContentDialog(this);
        }
        webViewShareContentDialog.update(this, share.getTitle(), share.getDesc(), share.getThumb());
        webViewShareContentDialog.setCallback(new WebViewShareContentDialog.Callback() {
            @Override
            public void onSend(String msg) {

                hideKeyboard();

                // The same message id is used for the local copy and the server request, so a
                // failed delivery can mark that local message as failed.
                final String mid = "MIX" + XMPPChatImpl.buildPacketId();
                P2PChatMessageMgr p2PChatMessageMgr = ((P2PChatMessageMgr) XMPPChat.instance().getChatUI().getChatMessager());
                // The message is added locally before it is sent, so it shows at once. Only
                // onException changes its status afterwards; onCompleted does nothing.
                p2PChatMessageMgr.addLocalWebMessage(mid, Login.getUserId(), WebActivity.this.shareToUid, share.getTitle(), share.getUrl(), share.getDesc(), share.getDesc(), share.getThumb());
                User.sendChatWebShare(getApplicationContext(), mid, shareToUid, share.getTitle(), share.getDesc(), share.getThumb(), share.getUrl(), new cn.alveria.library.api.Callback<String>() {
                    @Override
                    public void onCompleted(String object) {

                    }

                    @Override
                    public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {
                        P2PChatMessageMgr p2PChatMessageMgr = ((P2PChatMessageMgr) XMPPChat.instance().getChatUI().getChatMessager());
                        p2PChatMessageMgr.updateChatStatus(shareToUid, mid, XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED);
                    }
                });

                // Any text typed in the dialog goes as a separate text message after the web
                // share. The toast appears without waiting for the server result.
                if (!TextUtils.isEmpty(msg)) {
                    XMPPChat.instance().chatToUserText(shareToUid, msg);
                }

                ToastUtil.shortToast("已分享");
            }

            @Override
            public void onCancel() {
                hideKeyboard();
            }
        });
        webViewShareContentDialog.show(300);
    }

    /**
     * Same steps as onContactSelected, but for a scene id chosen in SelectSiteActivity.
     */
    private void onSiteSelected(Intent data) {

        if (data != null) {
            shareToSid = data.getStringExtra("sid");
            webView.loadUrl("javascript:DfaceJSBridge.call('shareToLianScene', getDfaceSharedObject())");
        }
    }

    /**
     * Mirrors shareToLianFriend for a room: it uses the room message manager,
     * Room.sendRoomWebShare and chatToRoomText, keyed by shareToSid.
     */
    private void shareToLianScene(final WXShare share) {
        if (webViewShareContentDialog == null) {
            webViewShareContentDialog = DialogFactory.createWebViewShareContentDialog(this);
        }
        webViewShareContentDialog.update(this, share.getTitle(), share.getDesc(), share.getThumb());
        webViewShareContentDialog.setCallback(new WebViewShareContentDialog.Callback() {
            @Override
            public void onSend(String msg) {

                hideKeyboard();

                final String mid = "MIX" + XMPPChatImpl.buildPacketId();
                RoomChatMessageMgr roomChatMessageMgr = ((RoomChatMessageMgr) XMPPChat.instance().getChatUI().getRoomChatMessager());
                roomChatMessageMgr.addLocalWebMessage(mid, Login.getUserId(), WebActivity.this.shareToSid, share.getTitle(), share.getUrl(), share.getDesc(), share.getDesc(), share.getThumb());
                Room.sendRoomWebShare(getApplicationContext(), mid, shareToSid, share.getTitle(), share.getDesc(), share.getThumb(), share.getUrl(), new cn.alveria.library.api.Callback<String>() {
                    @Override
                    public void onCompleted(String object) {

                    }

                    @Override
                    public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {
                        RoomChatMessageMgr roomChatMessageMgr = ((RoomChatMessageMgr) XMPPChat.instance().getChatUI().getRoomChatMessager());
                        roomChatMessageMgr.updateChatStatus(shareToSid, mid, XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVER_FAILED);
                    }
                });


                if (!TextUtils.isEmpty(msg)) {
                    XMPPChat.instance().chatToRoomText(shareToSid, msg);
                }

                ToastUtil.shortToast("已分享");
            }

            @Override
            public void onCancel() {
                hideKeyboard();
            }
        });
        webViewShareContentDialog.show(300);
    }

    /**
     * The system back key steps back through page history before leaving, like the toolbar arrow.
     */
    @Override
    public void onBackPressed() {

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static class WXShare {
        @Expose
        private String title;
        @Expose
        private String desc;
        @Expose
        private String thumb;
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getDesc() {
            return desc;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Object exposed to pages as JsInterface. Its methods run on a WebView background thread, so
     * each step that touches views is posted with runOnUiThread.
     */
    public class WebViewJavaScript {
        @JavascriptInterface
        public String callInternal(String funName, String param) {

            if (!TextUtils.isEmpty(funName)) {

                if (funName.equals("showOptionMenu")) {
                    showOptionMenu();
                } else if (funName.equals("hideOptionMenu")) {
                    hideOptionMenu();
                } else if (funName.equals("showMoreMenu")) {
                    showMoreMenu();
                } else if (funName.equals("hideMoreMenu")) {
                    hideMoreMenu();
                } else if (funName.equalsIgnoreCase("getUsername") && isAppPage(pageUrl)) { //获取用户名称
                    return getUsername();
                } else if (funName.equalsIgnoreCase("getLoc") && isAppPage(pageUrl)) { //获取用户位置
                    return getLoc();
                } else if (funName.equalsIgnoreCase("getUidSid") && isAppPage(pageUrl)) { //获取用户ID + 商铺ID
                    return getUidSid();
                } else if (funName.equalsIgnoreCase("getUidSidSessionId") && isAppPage(pageUrl)) { //获取用户ID + 商铺ID + SessionId
                    return getUidSidSessionId();
                } else if (funName.equalsIgnoreCase("getSessionID") && isAppPage(pageUrl)) { //获取SessionId == getSessionId
                    return getSessionId();
                } else if (funName.equalsIgnoreCase("getVersion")) { // 获取版本号
                    return getVersion();
                } else if (funName.equalsIgnoreCase("setTitle")) { //设置自定义标题
                    setTitle(param);
                } else if (funName.equalsIgnoreCase("wxShare")) { //微信分享给好友
                    doWxShare(param);
                } else if (funName.equalsIgnoreCase("wxmShare")) { //微信朋友圈
                    doWxmShare(param);
                } else if (funName.equalsIgnoreCase("thirdShare")) { //其他平台
                    doShowWeiXinShareDialog(param);
                } else if (funName.equalsIgnoreCase("sendMessage") && isAppPage(pageUrl)) {
                    sendMessage(param);
                } else if (funName.equalsIgnoreCase("hideMenuItems")) { //右上角是否需要图标
                    hideMenuItems(param);
                } else if (funName.equalsIgnoreCase("shareToLianFriend")) { //联系好友
                    doShareToLianFriend(param);
                } else if (funName.equalsIgnoreCase("shareToLianScene")) { //分享给场景
                    doShareToLianScene(param);
                } else if (funName.equalsIgnoreCase("shareToWeiXinFriend")) {
                    doShareToWeiXinFriend(param);
                } else if (funName.equalsIgnoreCase("shareToWeiXinTimeline")) {
                    doShareToWeiXinTimeline(param);
                }
            }

            return null;
        }

        @JavascriptInterface
        public void logJsDebugInfo(String msg) {
            logDebugInfo(msg);
        }

        /**
         * Each menu toggle sets a flag and calls invalidateOptionsMenu, which makes
         * onCreateOptionsMenu read the flags again.
         */
        private void showOptionMenu() {
            needShowShareMenu = true;
            invalidateOptionsMenu();
        }

        private void hideOptionMenu() {
            needShowShareMenu = false;
            invalidateOptionsMenu();
        }

        private void showMoreMenu() {
            needShowMoreMenu = true;
            invalidateOptionsMenu();
        }

        private void hideMoreMenu() {
            needShowMoreMenu = false;
            invalidateOptionsMenu();
        }

        private String getUsername() {

            return Login.getUserName();
        }

        /**
         * Returns a JSON-style array with longitude first, such as "[116.3,39.9]", or null when no
         * location has been stored yet.
         */
        private String getLoc() {
            String jsonLoc = null;
            Loc loc = LocationManager.getInstance().getLastLoc();
            if (loc != null) {
                jsonLoc = "[" + loc.getLongitude() + "," + loc.getLatitude() + "]";
            }
            return jsonLoc;
        }

        /**
         * Returns the ids in brackets, as in "[7,42]"; a missing value appears as the text null.
         */
        private String getUidSid() {
            String uid = Login.getUserId();
            String sid = shopId;
            return "[" + uid + "," + sid + "]";
        }

        /**
         * Unlike getUidSid, this returns a plain comma list without brackets, with the session
         * value stripped of its prefix by getSessionId.
         */
        private String getUidSidSessionId() {
            String uid = Login.getUserId();
            String sid = shopId;
            String sessionId = getSessionId();
            return uid + "," + sid + "," + sessionId;
        }

        /**
         * Removes the "_session_id=" prefix, so "_session_id=abc" gives "abc"; an empty session
         * gives null.
         */
        private String getSessionId() {
            if (TextUtils.isEmpty(Login.getSessionId())) {
                return null;
            }
            return Login.getSessionId().substring("_session_id=".length());
        }

        private String getVersion() {
            return PackageHelper.getVersionName();
        }

        /**
         * Sets the toolbar title on the UI thread; a later onReceivedTitle from the WebView will
         * replace it.
         */
        private void setTitle(final String title) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getSupportActionBar().setTitle(title);
                }
            });
        }

        /**
         * Parses the page's share JSON, fills any missing title and description, and sends to a
         * friend (false) rather than the timeline (true).
         */
        private void doWxShare(String shareJSON) {

            WXShare share = new Gson().fromJson(shareJSON, WXShare.class);

            handleShareContent(share);

            shareToWeixin(share, false);
        }

        private void doWxmShare(String shareJSON) {

            WXShare share = new Gson().fromJson(shareJSON, WXShare.class);

            handleShareContent(share);

            shareToWeixin(share, true);
        }

        /**
         * Lets the user choose between the two shareToWeixin targets in a bottom dialog built on
         * the UI thread.
         */
        private void doShowWeiXinShareDialog(String shareJSON) {

            final WXShare share = new Gson().fromJson(shareJSON, WXShare.class);

            handleShareContent(share);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showWebShareDialog(share);
                }
            });
        }

        /**
         * Every key is read with getString, so a message missing any of them throws JSONException
         * and is dropped whole. The description and the text both come from the "text" key. Only
         * the "chat" type adds a local web message.
         */
        private void sendMessage(String restfulMessageBody) {
            try {
                JSONObject jsonObject = new JSONObject(restfulMessageBody);

                String type = jsonObject.getString("type");

                String from = jsonObject.getString("from");
                String to = jsonObject.getString("to");
                String title = jsonObject.getString("title");
                String url = jsonObject.getString("url");
                String desc = jsonObject.getString("text");
                String text = jsonObject.getString("text");
                String imageUrl = jsonObject.getString("img");

                if (type.equals("chat")) {
                    P2PChatMessageMgr chatMessageMgr = (P2PChatMessageMgr) XMPPChat.instance().getChatUI().getChatMessager();
                    chatMessageMgr.addLocalWebMessage(from, to, title, url, desc, text, imageUrl);
                } else if (type.equals("group")) {

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Passes the page's JSON to the share dialog and creates the dialog first if the share
         * menu has not done so yet.
         */
        private void hideMenuItems(final String json) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webViewShareDialog == null) {
                        initWebViewShareDialog();
                    }

                    webViewShareDialog.update(json);
                }
            });
        }

        /**
         * The parsed share is final because it is handed to a runnable that opens the content
         * dialog on the UI thread.
         */
        private void doShareToLianFriend(String shareJSON) {
            final WXShare share = new Gson().fromJson(shareJSON, WXShare.class);
            handleShareContent(share);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareToLianFriend(share);
                }
            });
        }

        public void doShareToLianScene(String shareJSON) {
            final WXShare share = new Gson().fromJson(shareJSON, WXShare.class);
            handleShareContent(share);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareToLianScene(share);
                }
            });
        }

        /**
         * Reached from the share dialog's callbacks, which ask the page for its share object under
         * this name.
         */
        public void doShareToWeiXinFriend(String shareJSON) {
            WXShare share = new Gson().fromJson(shareJSON, WXShare.class);
            handleShareContent(share);
            shareToWeixin(share, false);
        }

        public void doShareToWeiXinTimeline(String shareJSON) {
            WXShare share = new Gson().fromJson(shareJSON, WXShare.class);
            handleShareContent(share);
            shareToWeixin(share, true);
        }
    }

    private void handleShareContent(WXShare share) {
        String url = this.originalUrl;
        try {
            // the page to share may be wrapped in a "callback=" parameter
            if (this.originalUrl.contains("callback=")) {
                url = this.originalUrl.substring(this.originalUrl.indexOf("callback=") + "callback=".length());
                url = URLDecoder.decode(url, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (TextUtils.isEmpty(share.getTitle())) {
            Uri uri = Uri.parse(url);
            share.setTitle(uri.getHost());
        }
        if (TextUtils.isEmpty(share.getDesc())) {
            share.setDesc(url);
        }
    }

    /**
     * Reads the asset line by line and joins the lines without separators, so the newlines are
     * dropped. It returns an empty string when the asset cannot be read.
     */
    private String getStringFromassets(String fileName) {
        StringBuilder builder = new StringBuilder();

        BufferedReader bufferedReader = null;
        try {
            String line;
            bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open(fileName), "UTF-8"));
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return builder.toString();
    }

    private void showWebMoreDialog() {
        webView.loadUrl("javascript:showMoreDialog()");
    }

    /**
     * Sets the callback each time before showing, since initWebViewShareDialog can also run from
     * hideMenuItems.
     */
    private void showWebShareDialog() {
        if (webViewShareDialog == null) {
            initWebViewShareDialog();
        }

        webViewShareDialog.setCallback(webShareCallback);
        webViewShareDialog.show();
    }

    /**
     * The friend and scene choices open pickers whose results come back through onActivityResult.
     * The two Weixin choices ask the page for its share object, and refresh reloads the current
     * page.
     */
    private void initWebViewShareDialog() {
        webViewShareDialog = DialogFactory.createWebViewShareDialog(WebActivity.this);

        webShareCallback = new WebViewShareDialog.Callback() {

            @Override
            public void onShareToLianFriend() {
                SelectFriendActivity.selectContact(WebActivity.this);
            }

            @Override
            public void onShareToLianScene() {
                SelectSiteActivity.selectSite(WebActivity.this);
            }

            @Override
            public void onShareToWxFriend() {
                webView.loadUrl("javascript:DfaceJSBridge.call('shareToWeiXinFriend', getWxSharedObject())");
            }

            @Override
            public void onShareToWxTimeline() {
                webView.loadUrl("javascript:DfaceJSBridge.call('shareToWeiXinTimeline', getWxSharedObject())");
            }

            @Override
            public void onWebRefresh() {
                webView.reload();
            }
        };
    }

    /**
     * The position numbers follow the order of addItem: 0 shares to a friend and 1 to the
     * timeline.
     */
    private void showWebShareDialog(final WXShare share) {
        CommonBottomDialog commonBottomDialog = DialogFactory.createCommonBottomDialog(this);
        commonBottomDialog.addItem(R.drawable.ic_web_share_to_wx_friend, "微信好友");
        commonBottomDialog.addItem(R.drawable.ic_web_share_to_wx_timeline, "微信朋友圈");
        commonBottomDialog.update();

        commonBottomDialog.setOnItemClickedListener(new CommonBottomDialog.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {

                if (position == 0) {
                    shareToWeixin(share, false);
                } else if (position == 1) {
                    shareToWeixin(share, true);
                }
            }
        });

        commonBottomDialog.show();
    }

    /**
     * A null share means the page has not supplied data yet, so only a toast is shown. The
     * progress dialog stays up until onResume hides it when the user returns.
     */
    private void shareToWeixin(WXShare share, boolean isToTimeline) {

        if (share != null) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.show();
                }
            });

            ThirdPartShare.shareWebToWeiXin(getApplicationContext(), share.getUrl(), share.getTitle(), share.getDesc(), share.getThumb(), share.getUrl(), isToTimeline, null);
        } else {
            Toast.makeText(getApplicationContext(), "页面载入中，请稍候...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when no view has focus, since the window token is taken from the focused view.
     */
    private void hideKeyboard() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Also receives the page's messages through logJsDebugInfo, so native and page logs share the
     * web_debug tag.
     */
    private void logDebugInfo(String info) {
        Log.d("web_debug", info);
    }

}
