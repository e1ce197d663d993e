package cn.alveria.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.alveria.R;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.cache.Cache;
import cn.alveria.entities.Loc;
import cn.alveria.entities.WXShare;
import cn.alveria.entities.setting.WbInfo;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.ui.webview.VideoEnabledWebChromeClient;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceUtil;
import cn.alveria.utils.Globals;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.utils.url.UrlHelper;
import cn.alveria.wxapi.MMAlert;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Depends on BaseActivity, through its hierarchy, for the actionBar field, the onCreate that takes
 * a layout, cancel(), getHandler() and the two HTTP completion hooks overridden below.
 */
public class ShareWebViewActivity extends BaseActivity {
    /**
     * Intent extra: when true, initWebView sets the default zoom from the screen density. It is
     * read only from the intent, never from saved state.
     */
    public static final String  INTENT_IS_ADAPT_KEY       = "adapt";
    public static final String  INTENT_IS_OPEN_RIGHT_MENU = "INTENT_IS_OPEN_RIGHT_MENU";
    /**
     * Bundle keys written by onSaveInstanceState and read back by initData, so a recreated
     * activity keeps its GPS flag, start url, title and photo id.
     */
    private static final String KEY_PHOTOID               = "key_photoid";
    private static final String KEY_SETTING_GPS           = "key_setting_gps";
    private static final String KEY_TITLE                 = "key_title";
    private static final String KEY_URL                   = "key_url";
    /**
     * Only the scheme of this URI is used, and only by extractUidFromUri, to recognise an incoming
     * data URI.
     */
    private static final Uri    PROFILE_URI               = Uri.parse(Defs.MENTIONS_SCHEMA);
    private boolean             isAdapt;
    /**
     * Set when the user leaves for the location settings from a JS alert. onResume then reloads
     * the start url and clears the flag.
     */
    private boolean             isSettingGPS;
    private View                ivBack;
    private View                ivForward;
    private View                ivRefresh;
    /**
     * Photo id used to build the Weixin and Weibo share ids. A Weibo share is refused when it is
     * empty.
     */
    private String              mPhotoid;
    /**
     * Action bar title. If it is still empty after initData, onPageFinished fills it from the
     * first page that finishes loading.
     */
    private String              mTitle                    = null;

    /**
     * Captured in onCreateOptionsMenu. It stays null until the menu exists, so hideOptionMenu does
     * nothing if it is called before then.
     */
    private Menu                menu;

    /**
     * Start url of the activity, not the page now shown. The share-externally action and the
     * reload after visiting GPS settings both use it.
     */
    private String              url;

    private WebView             webView;
    private VideoEnabledWebChromeClient webChromeClient;
    private WXShare wxShare;
    private WXShare wxmShare;
    /**
     * URL of the page now loading or shown. MyWebViewClient writes it on the UI thread and the
     * bridge methods read it on the WebView's JavaScript thread, hence volatile. Every bridge call
     * and dface_init checks it against the whitelist again.
     */
    private volatile String     pageUrl;

    /**
     * String constants: the scheme of MENTIONS_SCHEMA feeds PROFILE_URI, and PARAM_UID names the
     * query parameter that extractUidFromUri reads.
     */
    class Defs {
        public static final String  MENTIONS_SCHEMA = "cn.alveria.webview://message_private_url";
        public final static String  PARAM_UID       = "uid";
        public final static String  TRENDS_SCHEMA   = "devdiv://dface_profile";
    }

    /**
     * Downloads are never fetched in the app. Each one is passed to another app as an ACTION_VIEW
     * intent, through safeStart.
     */
    private class WebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            LogHelper.d(ShareWebViewActivity.class,"onDownloadStart");
            IntentHelper.safeStart(ShareWebViewActivity.this,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views must be bound before initData, which disables the navigation buttons and
        // starts the refresh spin. initWebView must come after initData because it needs url and
        // isAdapt.
        super.onCreate(savedInstanceState, R.layout.sharewebview);
        ivBack = findViewById(R.id.ivWebBack);
        ivForward = findViewById(R.id.ivWebForward);
        ivRefresh = findViewById(R.id.ivWebRefresh);
        webView = (WebView) findViewById(R.id.browser);
        hideSoftKeyboard();
        initData(savedInstanceState);
        initWebView();
        bindActions();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_SETTING_GPS, isSettingGPS);
        outState.putString(KEY_URL, url);
        outState.putString(KEY_TITLE, mTitle);
        outState.putString(KEY_PHOTOID, mPhotoid);
        // Only these four values survive recreation. isAdapt is read from the intent again
        // instead.
        super.onSaveInstanceState(outState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.webview, menu);
        // Kept so that the JS bridge's hideOptionMenu can reach the share item later.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu: {
                final String[] titleArray = getResources().getStringArray(R.array.btn_navi_right_share_webview);
                // The choice index maps to the string array's order: 0 and 1 share to Weixin (0
                // meaning the timeline), 2 shares to Weibo, and 3 opens the start url in another
                // app. Any other index does nothing.
                DfaceUtil.showAlert(this,null,titleArray,null,new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                            case 1:
                                shareToWeixin(0 == whichButton);
                                break;
                            // Needs both a bound Weibo account and a photo id. With a photo id of
                            // 42, the remote share id sent is faq42.
                            case 2: {// Weibo
                                if (!WbInfo.isBindWb()) {
                                    ToastHelper.showToast(getApplicationContext(),"您没有绑定新浪微博帐号,请到设置页面绑定后再操作");
                                } else if (StringHelper.isEmpty(mPhotoid)) {
                                    ToastHelper.showToast(getApplicationContext(),"该内容不可以分享到微博");
                                } else {
                                    DfaceAPI.remoteShare(getApplicationContext(),getHandler(),"faq" + mPhotoid,"1","0");
                                }
                            }
                            break;
                            case 3: {// other way
                                // Uses the start url, not the page currently shown, and skips the
                                // action when that url is not valid.
                                if (StringHelper.isValidate(url)) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    IntentHelper.safeStart(ShareWebViewActivity.this,intent);
                                }
                            }
                            break;
                        }
                    }
                });
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Returns a new animation on each call. The linear interpolator keeps the rotation speed even
     * instead of easing. onPageFinished stops it with clearAnimation.
     */
    private Animation getRotateAnimation() {
        Animation rotateAnmation = AnimationUtils.loadAnimation(this, R.anim.web_refresh);
        rotateAnmation.setInterpolator(new LinearInterpolator());
        return rotateAnmation;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Opens the favicon store in a private app directory. shareToWeixin later sends the page
        // favicon along with the link.
        WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());
        WebSettings settings = webView.getSettings();
        // Density maps to zoom as 120 to CLOSE, 160 to MEDIUM and 240 to FAR. For example, a 240
        // dpi screen gets FAR. Any other density leaves the WebView default unchanged.
        if (isAdapt) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int mDensity = metrics.densityDpi;
            if (mDensity == 120) {
                settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (mDensity == 160) {
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (mDensity == 240) {
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            }
        }
        settings.setJavaScriptEnabled(true);
        // Plugins are set to on-demand only on platforms older than Honeycomb.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);
        // Geolocation and Web SQL databases are given private storage paths, because pages here
        // may request location and use local storage.
        settings.setGeolocationDatabasePath(Cache.DIR_GEO);
        settings.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        // The download listener, both clients and the bridge are all installed before loadUrl, so
        // the first page already gets them.
        webView.setDownloadListener(new WebViewDownLoadListener());
        webView.setWebViewClient(new MyWebViewClient());
        initVideoEnabledWebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        addJavscriptInterface();
        webView.loadUrl(url);
    }

    private void addJavscriptInterface() {
        // The bridge is added only when the start url is whitelisted. Once added it stays for
        // every later page, so callInternal checks pageUrl again on every call.
        if (isInJavascriptWhitelist(url)) {
            // The object's JavaScript name must match the DfaceJSBridge name used by the scripts
            // injected in onPageFinished.
            webView.addJavascriptInterface(new MyJavaScriptObjectInAndroid(), "DfaceJSBridge");
        }
    }

    private void initVideoEnabledWebChromeClient() {
        // Initialize the VideoEnabledWebChromeClient and set event handlers
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        // The same instance is kept in webChromeClient so onKeyDown can let it close fullscreen
        // video first.
        webChromeClient = new MyWebChromeClient(nonVideoLayout, videoLayout);
        webChromeClient
                .setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                    public void toggledFullscreen(boolean fullscreen) {
                        // Toggle full-screen window flags, system bars and orientation
                        if (fullscreen) {
                            // The window attributes are read, changed and set back, because
                            // changing the flags on the copy alone does not apply them.
                            WindowManager.LayoutParams attrs = ShareWebViewActivity.this
                                    .getWindow().getAttributes();
                            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            ShareWebViewActivity.this.getWindow().setAttributes(attrs);
                            // On API 14 and later, low-profile mode also dims the system bars
                            // while video fills the screen.
                            if (Build.VERSION.SDK_INT >= 14) {
                                ShareWebViewActivity.this.getWindow().getDecorView()
                                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                            }
                            // While in fullscreen the video may rotate with the sensor. Leaving
                            // fullscreen locks the activity back to portrait.
                            ShareWebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                        }
                        else {
                            WindowManager.LayoutParams attrs = ShareWebViewActivity.this
                                    .getWindow().getAttributes();
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                            ShareWebViewActivity.this.getWindow().setAttributes(attrs);
                            if (Build.VERSION.SDK_INT >= 14) {
                                ShareWebViewActivity.this.getWindow().getDecorView()
                                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                            }
                            ShareWebViewActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                });
    }

    // 这里目前先允许所有三级域名是dface的网址调用
    private boolean isInJavascriptWhitelist(String url) {
        if (StringHelper.isValidate(url)) {
            String tmpUrl = new String(url);
            tmpUrl = tmpUrl.toLowerCase(Locale.getDefault());
            if (!tmpUrl.contains("://")) {
                tmpUrl = "http://" + tmpUrl;
            }
            Uri uri = Uri.parse(tmpUrl);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // Passes only for http or https, a host made solely of lowercase letters, digits, dots
            // and hyphens, and a host ending in .alveria.cn. The bare alveria.cn lacks the leading
            // dot and fails, as do null, empty and invalid urls.
            if (host != null && ("http".equals(scheme) || "https".equals(scheme))
                    && host.matches("[a-z0-9.-]+") && host.endsWith(".alveria.cn")) {
                return true;
            }
        }
        return false;
    }

    class MyWebViewClient extends WebViewClient {
        private long    startTime;

        /**
         * Once a page finishes loading, this updates the navigation buttons from the history,
         * stops the refresh spin, fills in a missing title and, for whitelisted pages, injects the
         * bridge helpers.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // Skipped while the activity is finishing, when the views may already be torn down.
            if (!isFinishing()) {
                ivBack.setEnabled(view.canGoBack());
                ivForward.setEnabled(view.canGoForward());
                ivBack.setClickable(view.canGoBack());
                ivForward.setClickable(view.canGoForward());

                ivRefresh.setEnabled(true);
                ivRefresh.setVisibility(View.VISIBLE);
                ivRefresh.clearAnimation();
                if (StringHelper.isEmpty(mTitle)) {
                    mTitle = view.getTitle();
                    actionBar.setTitle(mTitle);
                }

                // Each page load starts a fresh JavaScript context, so the helpers are injected
                // again after every whitelisted page. call() turns an object param into JSON, a
                // function param into the text function and anything else into a string.
                // callHandler passes callInternal's result to the callback.
                if (isInJavascriptWhitelist(url)) {
                    // 注入封装接口，便于js 代码跨平台
                    view.loadUrl("javascript:(function() {" +
                            "DfaceJSBridge.call=function(funName, param)" +
                            "{if(param){var strParam; switch (typeof param) {case 'object':strParam = JSON.stringify(param);break;" +
                            "case 'function':strParam = 'function';break;default:strParam = param + '';break;} return DfaceJSBridge.callInternal(funName, strParam);}" +
                            " else {return DfaceJSBridge.callInternal(funName);}};" +
                            "})();");
                    // callHandler 的 callback 参数是函数，形如 function(msg){};
                    view.loadUrl("javascript:(function() {" +
                            "DfaceJSBridge.callHandler=function(funName, param, callback){var ret = DfaceJSBridge.callInternal(funName, param);" +
                            "eval(callback)(ret);};" +
                            "})();");
                    // This event is dispatched last, after both helpers exist, so page scripts
                    // that listen for DfaceJSBridgeReady can use call and callHandler at once.
                    view.loadUrl("javascript:(function() {var readyEvent = document.createEvent('Events');" +
                            "readyEvent.initEvent('DfaceJSBridgeReady');readyEvent.bridge = DfaceJSBridge;document.dispatchEvent(readyEvent);})();");
                }
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogHelper.d(ShareWebViewActivity.class,"shouldOverrideUrlLoading url " + url);
            if (StringHelper.isValidate(url)) {
                // Any url containing .3gp, .mp4, .apk or .flv anywhere, or starting with sms, tel
                // or rtsp, goes to another app. Returning true keeps the WebView from loading it.
                if (url.indexOf(".3gp") != -1 || url.indexOf(".mp4") != -1
                        || url.indexOf(".apk") != -1 || url.indexOf(".flv") != -1
                        || url.startsWith("sms") || url.startsWith("tel")
                        || url.startsWith("rtsp")) {
                    IntentHelper.safeStart(ShareWebViewActivity.this,
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }

                else
                    if (dealDfaceUrl(url)) {
                        return true;
                    }

            }
            // The refresh spin starts only if it is not already running, so redirects do not
            // restart it.
            if (ivRefresh.getAnimation() == null) {
                ivRefresh.startAnimation(getRotateAnimation());
            }
            pageUrl = url;
            // The default returns false, so the WebView loads the url itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogHelper.d(ShareWebViewActivity.class,"onPageStarted url " + url);
            startTime = Globals.getCurrentOffsetTime();
            // Also recorded here, because the first loadUrl does not pass through
            // shouldOverrideUrlLoading.
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            LogHelper.d(ShareWebViewActivity.class,"onLoadResource url " + url);
            super.onLoadResource(view, url);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogHelper.d(ShareWebViewActivity.class,"shouldInterceptRequest url " + url);
            if (StringHelper.isValidate(url)) {
                // Lowercased so that the jQuery pattern below matches whatever case the url uses.
                url = url.toLowerCase(Locale.getDefault());
            }
            if (url
                    .matches(".*(jquery-2.0.0.min.js|jquery-2.0.0.js|2.0.0/jquery.min.js|2.0.0/jquery.js)")) {
                return getJqueryJSResourceResponse();
            }
            else
                return super.shouldInterceptRequest(view, url);
        }

        /**
         * If the asset cannot be opened, this returns null, and the WebView then fetches the
         * request from the network as usual.
         */
        private WebResourceResponse getJqueryJSResourceResponse() {
            WebResourceResponse utf8EncodedJsWebResourceResponse = null;
            try {
                utf8EncodedJsWebResourceResponse = getUtf8EncodedJsWebResourceResponse(getResources()
                        .getAssets().open("js/jquery-2.0.0.min.js"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return utf8EncodedJsWebResourceResponse;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private WebResourceResponse getUtf8EncodedJsWebResourceResponse(InputStream data) {
            LogHelper.d(ShareWebViewActivity.class,"getUtf8EncodedJsWebResourceResponse");
            // The WebView reads the asset stream as the response body. The MIME type and charset
            // are declared as they are sent to the page.
            return new WebResourceResponse("text/javascript", // Need to
                    // match with webpage
                    "UTF-8", // Need to match with webpage
                    data);
        }

    }

    /**
     * Adds geolocation, logging and alert handling to the video-capable client. Its fullscreen
     * switching is configured in initVideoEnabledWebChromeClient.
     */
    class MyWebChromeClient extends VideoEnabledWebChromeClient {
        public MyWebChromeClient(View nonVideoLayout, ViewGroup videoLayout) {
            super(nonVideoLayout, videoLayout);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Location is granted only to whitelisted origins. The false retain flag means the
            // decision is not stored, so each later request asks again.
            callback.invoke(origin, isInJavascriptWhitelist(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            LogHelper.d(ShareWebViewActivity.class, "onReceivedTouchIconUrl url " + url);
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            LogHelper.d(ShareWebViewActivity.class, "onShowCustomView url " + url);
            super.onShowCustomView(view, callback);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            LogHelper.d(ShareWebViewActivity.class, "onJsBeforeUnload");
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            LogHelper.d(ShareWebViewActivity.class, "onJsConfirm");
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue , JsPromptResult result) {
            LogHelper.d(ShareWebViewActivity.class, "onJsPrompt");
            return super.onJsPrompt(view, url, message, defaultValue ,result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            LogHelper.d(ShareWebViewActivity.class, "onJsAlert");
            // Any message that is not valid text falls through to the plain dialog below.
            if (StringHelper.isValidate(message) && message.contains("失败")) {// 提示失败时，若 GPS 未开启则引导去设置 GPS
                // When GPS is already on, the alert is confirmed at once without showing anything.
                if (!isGPSEnable()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShareWebViewActivity.this)
                            .setTitle(view.getTitle()).setMessage(R.string.info_gps_not_enable)
                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The flag is set before leaving, so that onResume reloads the
                                    // start url when the user comes back from settings.
                                    isSettingGPS = true;
                                    startSettingGPS();
                                    result.confirm();
                                }
                            }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                    cancel();
                                }
                            });
                    // Both dialogs are non-cancelable, so they close only through a button. Every
                    // button confirms the JsResult, and the page's alert call returns only once it
                    // is confirmed.
                    builder.setCancelable(false);
                    builder.create();
                    builder.show();
                } else {
                    result.confirm();
                }

            }
            else {

                // This is the ordinary alert: the page title and message, where OK only confirms
                // and Cancel confirms and then calls cancel().
                AlertDialog.Builder builder = new AlertDialog.Builder(ShareWebViewActivity.this)
                        .setTitle(view.getTitle()).setMessage(message)
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                                cancel();
                            }
                        });
                builder.setCancelable(false);
                builder.create();
                builder.show();
            }

            // Returning true tells the WebView the app shows the alert itself, so it shows no
            // dialog of its own.
            return true;
        }

    }

    private void initData(Bundle savedBundle) {
        // Saved state wins over intent extras for the url, title and photo id.
        Intent intent = getIntent();
        // url
        if (savedBundle != null && savedBundle.containsKey(KEY_URL)) {
            url = savedBundle.getString(KEY_URL);
        }
        else {
            url = intent.getStringExtra("url");
        }

        // With no url extra, the url may come from the uid query parameter of a custom-scheme data
        // URI.
        if (StringHelper.isEmpty(url)) {
            this.extractUidFromUri();
        }

        if (savedBundle != null && savedBundle.containsKey(KEY_TITLE)) {
            mTitle = savedBundle.getString(KEY_TITLE);
        }
        else {
            mTitle = intent.getStringExtra("title");
        }
        if (savedBundle != null && savedBundle.containsKey(KEY_PHOTOID)) {
            mPhotoid = savedBundle.getString(KEY_PHOTOID);
        }
        else {
            mPhotoid = intent.getStringExtra("photoid");
        }

        isAdapt = intent.getBooleanExtra(INTENT_IS_ADAPT_KEY, false);
        boolean isOpenRightMenu = intent.getBooleanExtra(INTENT_IS_OPEN_RIGHT_MENU, true);

        if (!isOpenRightMenu) {
        }

        if (StringHelper.isValidate(mTitle)) {
            actionBar.setTitle(mTitle);
        }
        // The buttons stay disabled until onPageFinished learns whether any history exists. The
        // refresh icon spins from the first load.
        ivBack.setClickable(false);
        ivForward.setClickable(false);
        ivBack.setEnabled(false);
        ivForward.setEnabled(false);
        ivRefresh.setVisibility(View.VISIBLE);
        ivRefresh.startAnimation(getRotateAnimation());

        // Restored so that a return from GPS settings still triggers the reload after the activity
        // is recreated.
        if (savedBundle != null && savedBundle.containsKey(KEY_SETTING_GPS)) {
            isSettingGPS = savedBundle.getBoolean(KEY_SETTING_GPS);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (webView != null) {
                webView.onResume();
                // After a visit to GPS settings, the history and memory cache are cleared and the
                // start url is loaded again, so the page retries location with GPS now on. The
                // flag is cleared so this happens once.
                if (isSettingGPS) {
                    webView.clearHistory();
                    webView.clearCache(false);
                    webView.loadUrl(url);
                    isSettingGPS = false;
                }
            }
        }
        catch (Exception e) {
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                // Pausing the WebView along with the activity pauses its timers and media while
                // the screen is hidden.
                webView.onPause();
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Turning off JavaScript, stopping the load and replacing the content halts any audio or video
     * still playing before the view is destroyed.
     */
    private void stopPlayingAudio() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
            webView.stopLoading();
            webView.loadData("about:blank", "text/html", "UTF-8");
        }
    }

    /**
     * The WebView is detached from its parent before destroy. Setting the field to null makes the
     * later null checks in the handlers and key code skip it.
     */
    private void stopAndRemove() {
        if (webView != null) {
            ViewGroup webWindow = (ViewGroup) webView.getParent();
            if (webWindow != null) {
                webWindow.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is halted first, while the WebView still exists, and only then is the view
        // removed and destroyed.
        stopPlayingAudio();
        stopAndRemove();
        super.onDestroy();
    }

    /**
     * 处理dface://的url
     *
     * @param url
     */
    private boolean dealDfaceUrl(String url) {
        boolean handled = false;
        if (webView != null && url.startsWith("dface://init")) {
            handled = true;
            WebSettings settings = webView.getSettings();
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            settings.setUseWideViewPort(false);
            settings.setLoadWithOverviewMode(true);
            // dface_init receives the room id and the user's own id as string arguments. It is
            // sent only when the issuing page is whitelisted.
            if (isInJavascriptWhitelist(pageUrl)) {
                webView.loadUrl("javascript:dface_init('" + XmppInfo.getInstance().getRoomId() + "','"
                        + Globals.getSelf().getId() + "')");
            }

            View bottomtools = findViewById(R.id.llytBottomTools);

            // The modes are tested as substrings, in order, and the first match wins. mode=1 keeps
            // all chrome, mode=2 hides the bottom tools and mode=3 hides the action bar.
            if (url.contains("mode=1")) {
                // mode=1 keeps both the action bar and the bottom tools
            }
            else if (url.contains("mode=2")) {
                bottomtools.setVisibility(View.GONE);
            }
            else if (url.contains("mode=3")) {
                actionBar.hide();
            }
            else {
                // With no recognised mode, the action bar and bottom tools are both hidden and the
                // window goes fullscreen.
                actionBar.hide();
                bottomtools.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        else
            if (url.startsWith("dface://close")) {
                handled = true;
                cancel();
            }

            else
                if (url.startsWith("dface://scheme")) {
                    UrlHelper.customLinks(url, this);
                    handled = true;
                }

        return handled;
    }

    private void extractUidFromUri() {
        Intent intent = getIntent();

        Uri uri = intent.getData();
        // Only the scheme is compared. A matching data URI supplies its uid query parameter as the
        // url. With no match, url keeps its earlier value.
        if (uri != null && PROFILE_URI.getScheme().equals(uri.getScheme())) {
            this.url = uri.getQueryParameter(Defs.PARAM_UID);
        }
        if (url == null) {
            return;
        }

        if (url.indexOf("www") == 0) {
            url = "http://" + url;
        }
        else
            if (url.indexOf("https") == 0) {
                String bUid = url.substring(5, url.length());
                this.url = "https" + bUid;
            }
    }

    /**
     * Packs the arguments under the url, title and photoid keys that initData reads as extras.
     */
    public static void ShowShareWebView(Context ctx, String title, String url, String photoid) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", url);
        params.put("title", title);
        params.put("photoid", photoid);
        ShowShareWebView(ctx, params);
    }

    /**
     * Starts the activity from any Context, using IntentHelper.newIntentWithParams to turn the map
     * into an intent.
     */
    public static void ShowShareWebView(Context ctx, Map<String, Object> params) {
        ctx.startActivity(IntentHelper.newIntentWithParams(ctx,ShareWebViewActivity.class,params));
    }



    @Override
    protected void HttpFinish(Object msg, String baseUrl) {

    }

    /**
     * Parses the reply text with JSONHelper.parseReShare.
     */
    @Override
    protected void httpFinish(String msg, String baseUrl) {
        JSONHelper.parseReShare(msg);
    }

    /**
     * Back and forward check the WebView history again when clicked. Refresh reloads the current
     * page, not the start url.
     */
    private void bindActions() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }

            }
        });

        ivForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoForward()) {
                    webView.goForward();
                }

            }
        });

        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadWebView();
            }
        });
    }

    /**
     * Shares the page now shown, using its live title, url and favicon. The url is passed both as
     * the link and as the page address.
     */
    private void shareToWeixin(boolean isTimeline){
        if (webView != null) {
            // The share id has the form type;faq id;photo id, with type 2 for the timeline and 1
            // otherwise. For example, photo 42 shared to the timeline gives 2;faq42;42.
            String mPhotoidFaq = "faq" + mPhotoid;
            // share type;faq id;photo id
            String mPhotoidWX = (isTimeline?"2;":"1;") + mPhotoidFaq + ";" + mPhotoid;
            String shareTitle = webView.getTitle();
            String shareUrl = webView.getUrl();

            DfaceUtil.sendWebUrlToWeixin(this,webView.getFavicon(),shareUrl,shareTitle,shareUrl,mPhotoidWX,isTimeline);

        } else {
            ToastHelper.showToast(getApplicationContext(),"页面载入中，请稍候...");
        }
    }

    /**
     * Shares a WXShare parsed from page JSON. When the share is null, the loading toast is shown
     * instead.
     */
    private void shareToWeixin(WXShare share,boolean isTimeline){
        if (share!=null) {
            DfaceUtil.sendWebUrlToWeixin(this,share,isTimeline);
        } else {
            ToastHelper.showToast(getApplicationContext(),"页面载入中，请稍候...");
        }
    }

    /**
     * Restarts the spin, which onPageFinished stops once the reload completes.
     */
    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
            ivRefresh.startAnimation(getRotateAnimation());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // Back first lets the chrome client leave fullscreen video, then steps back through
            // page history, and only then falls through to the default, which leaves the activity.
            case KeyEvent.KEYCODE_BACK:
                if (webView != null) {
                    // When onBackPressed returns true, the key is treated as consumed.
                    if (!webChromeClient.onBackPressed()) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            handled = true;
                        }
                        else {
                            handled = super.onKeyDown(keyCode, event);
                        }
                    }
                    else {
                        handled = true;
                    }
                }
                else {
                    handled = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }


    /**
     * A transparent frame whose onTouchEvent returns true, so touches on it never reach the views
     * beneath.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(0);
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * LOCATION_PROVIDERS_ALLOWED lists the enabled location providers. Empty or invalid text is
     * treated as location being off.
     */
    private boolean isGPSEnable() {
        String str = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (StringHelper.isValidate(str)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Opens the system location settings screen, through safeStart.
     */
    private void startSettingGPS() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        IntentHelper.safeStart(this, intent);
    }

    final class MyJavaScriptObjectInAndroid {

        /**
         * The bridge runs off the main thread, so the menu change is posted to the UI thread.
         */
        private void hideOptionMenu() {
            if (menu != null) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        MenuItem m = menu.findItem(R.id.action_menu);
                        if (m != null) {
                            m.setVisible(false);
                        }
                    }
                });

            }
        }

        /**
         * Same as hideOptionMenu: the title change is posted to the UI thread.
         */
        private void setTitle(final String title) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    actionBar.setTitle(title);
                }
            });
        }

        private String getUsername() {
            return Globals.getUsername();
        }

        /**
         * Returns the location as [longitude,latitude], or null when LocManager has none.
         */
        private String getLoc() {
            Loc loc = LocManager.getInstance().getLocation();
            return loc != null ? "[" + loc.getLongitude() + "," + loc.getLatitude() + "]" : null;
        }

        /**
         * Returns the user id and the room id in brackets. For example, uid 7 and room r1 give
         * [7,r1].
         */
        private String getUidSid() {
            String uid = Globals.getId();
            String sid = XmppInfo.getInstance().getRoomId();
            return "[" + uid + "," + sid + "]";
        }

        /**
         * wxShare goes to a Weixin chat (not the timeline), while wxmShare goes to the timeline.
         * The parsed share is kept in a field.
         */
        private void doWxShare(String  json) {
            wxShare = JSONHelper.parseWXShare(json);
            shareToWeixin(wxShare,false);
        }

        private void doWxmShare(String json) {
            wxmShare = JSONHelper.parseWXShare(json);
            shareToWeixin(wxmShare,true);
        }

        private String getSessionId() {
            return Globals.getHttpSessionID();
        }

        /**
         * The one-argument form knows only hideOptionMenu, matched case-sensitively, and does
         * nothing unless the current page is whitelisted.
         */
        @JavascriptInterface
        public void callInternal(String funName) {
            if (StringHelper.isValidate(funName) && isInJavascriptWhitelist(pageUrl)) {
                if (funName.equals("hideOptionMenu")) {
                    hideOptionMenu();
                }
            }
        }

        // 供 JS 调用的入口，返回值交给 JS 端（callHandler 会传给 callback）
        @JavascriptInterface
        public String callInternal(String funName, String param) {
            // Names are matched ignoring case. The getters return a value to JavaScript, while
            // setTitle, wxShare, wxmShare, unknown names and non-whitelisted pages all return
            // null.
            if (StringHelper.isValidate(funName) && isInJavascriptWhitelist(pageUrl)) {
                if (funName.equalsIgnoreCase("setTitle")) {
                    setTitle(param);
                }
                else
                    if (funName.equalsIgnoreCase("getUsername")) {
                        return getUsername();
                    }

                    else
                        if (funName.equalsIgnoreCase("getLoc")) {
                            return getLoc();
                        }

                        else
                            if (funName.equalsIgnoreCase("getUidSid")) {
                                return getUidSid();
                            }

                            else
                                if (funName.equalsIgnoreCase("getSessionID")) {
                                    return getSessionId();
                                }

                            else if (funName.equalsIgnoreCase("wxShare")) {
                                doWxShare(param);
                            }
                                else if (funName.equalsIgnoreCase("wxmShare")) {
                                doWxmShare(param);
                            }

            }
            return null;
        }
    }

    /**
     * Calls a no-argument page function by name, for example refresh becomes javascript:refresh().
     * Null or invalid names and a destroyed WebView are ignored.
     */
    private void callJavaScript(String funName) {
        if (webView != null && StringHelper.isValidate(funName)) {
            webView.loadUrl("javascript:" + funName + "()");
        }
    }
}
