/*
 * Drives an in-app web page built on a WebView and a JavaScript bridge. Page URLs are rewritten
 * with the user's uid, sid and session before loading, and pages under webapp.example also get
 * signed request headers. Named bridge handlers let the page read user data, change the toolbar
 * and menus, and start payments, QR scans, shares and image saves. bindActivity is expected before
 * loadUrl and any bridge send, since it builds the WebView clients, the settings and jsBridge
 * itself. Payment results come back through a static PayManager callback into the single pending
 * responder in payCallback, and shareType chooses the path share() takes.
 */
package cn.alveria.module.web.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.component.thirdparty.Response;
import cn.alveria.component.thirdparty.ShareCallback;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.domain.model.Post;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.account.PaymentModel;
import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.chat.CouponUsedRepository;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.library.location.LocationInfo;
import cn.alveria.library.location.LocationManager;
import cn.alveria.module.base.urls.UrlConfigHolder;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.share.dialog.ShareMenu;
import cn.alveria.module.share.presenter.CouponSharePresenter;
import cn.alveria.module.share.presenter.WebSharePresenter;
import cn.alveria.module.share.view.ShareView;
import cn.alveria.module.share.view.WebShareView;
import cn.alveria.module.web.FileChooser;
import cn.alveria.module.web.model.CouponDetailActionResult;
import cn.alveria.module.web.model.ImagePreviewData;
import cn.alveria.module.web.model.PaymentInfo;
import cn.alveria.module.web.model.parser.ImagePreviewParser;
import cn.alveria.module.web.model.parser.ShareDataParser;
import cn.alveria.module.web.model.share.WebCouponShareData;
import cn.alveria.module.web.model.share.WebShareData;
import cn.alveria.module.web.model.ui.BottomCheckBoxData;
import cn.alveria.module.web.model.ui.DialogData;
import cn.alveria.module.web.model.ui.ToolbarThemeData;
import cn.alveria.module.web.pay.PayManager;
import cn.alveria.module.web.pay.WebViewJavaScriptBridge;
import cn.alveria.module.web.pay.WebViewJavaScriptBridge.BridgeResponder;
import cn.alveria.module.web.view.WebPageView;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.AppUtils;
import cn.alveria.util.download.DownloadCallback;
import cn.alveria.util.download.Downloader;
import cn.alveria.widget.dialog.BottomOptionDialog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web界面 Presenter
 */
public class WebViewPresenter extends LifecyclePresenter<WebPageView> {
    /**
     * Set in bindActivity and cleared in onDestroyed; the WebView settings, the bundled jQuery
     * asset and the version lookups read it, so they depend on a bound activity.
     */
    private Context appContext;
    private Activity activity;
    private String sid; //登录sid
    private String currentUrl; //当前加载的链接
    /**
     * Only the couponShare handler sets this, to 2, and nothing here resets it, so once a page has
     * sent coupon data every later share() goes to the coupon presenter while one exists.
     */
    private int shareType; //2-发优惠券
    /**
     * Null until initShare runs; while it is null, share() falls back to the post share handler.
     */
    private WebSharePresenter shareHelper; //分享助手
    private CouponSharePresenter couponSharePresenter; //发送优惠券
    private FileChooser uploadRepository; //文件选择器
    private ToastHelper payHelper; //支付助手
    private Downloader imageSaver; //图片存储器

    private ShareService weChatApi; //微信SDK
    private ShareCallback shareListener; //第三方分享监听器

    private PostActions shareHandler; //帖子分享处理器
    /**
     * Read only together with shareHandler, and only when no web share presenter exists.
     */
    private Post shareCallback; //待分享的帖子

    private ShareDataParser shareDataParser; //分享链接解析器
    private ImagePreviewParser actionParser; //图片预览链接解析器

    //web与原生交互
    private WebViewJavaScriptBridge jsBridge;
    /**
     * Holds at most one pending payment request. A new setPayPlatform call replaces it, and
     * notifyPaySuccess or notifyPayFailure answer it once and then null it, so the page gets a
     * single "200" or "400" per stored responder.
     */
    private WebViewJavaScriptBridge.BridgeResponder payCallback; //支付结果回调
    /**
     * Both clients are built in bindActivity before initJsBridge, which passes them into the
     * bridge constructor; building the bridge first would hand it nulls.
     */
    private WebViewJavaScriptBridge.BridgeWebViewClient webViewClient;
    private WebViewJavaScriptBridge.BridgeWebChromeClient webChromeClient;

    //支付回调
    private void enableOnResultCallback() {
        // The callback lives in a static slot on PayManager, so it is registered again before each
        // payment (payWithPlatform does this through createViewProxy) and removed in onDestroyed.
        PayManager.setCallback(new PayManager.PayCallback() {
            @Override
            public void onResult(String resultCode) {
                // Cleared before dispatch so one registration yields one result; a later result
                // arriving with no new registration reaches nothing here.
                PayManager.clearCallback();
                if (resultCode != null) {
                    // Both "0" and "9000" count as success; any other non-null code, for example
                    // "1", is logged and answered with "400".
                    if ("0".equals(resultCode)) {
                        notifyPaySuccess();
                    } else if ("9000".equals(resultCode)) {
                        notifyPaySuccess();
                    } else {
                        notifyPayFailure("未知 resultCode " + resultCode);
                    }
                } else {
                    notifyPayFailure("resultCode 为空");
                }
            }
        });
    }

    //支付成功
    private void notifyPaySuccess() {
        // Calls after the first do nothing, because the responder is nulled once it has answered.
        if (payCallback != null) {
            payCallback.respond("200");
            payCallback = null;
        }
    }

    //支付失败
    private void notifyPayFailure(String msg) {
        // The message goes only to the debug log; the page receives just the "400" code.
        logDebug("pay failed: " + msg);
        if (payCallback != null) {
            payCallback.respond("400");
            payCallback = null;
        }
    }

    //数据中心仓库
    private ShopRepository paymentRepository;
    private AccountRepositoryImpl accountRepository;
    private CouponRepository couponRepository;
    //管理当前用户信息
    private SourceProvider userSession;
    //管理用户sessionId
    private AccountRepository sessionManager;
    //请求头信息
    private DeviceInfoProvider apiClient;
    //分享IM聊天presenter
    private PrivateChatPresenter chatPresenter;
    private GroupChatPresenter imPresenter;
    //存储图片至相册
    private ImageFileManager fileProvider;

    /**
     * Stores the collaborators and builds both parsers and the share listener. The web and coupon
     * share presenters are created later by initShare and initCouponShare, and all
     * activity-dependent setup waits for bindActivity.
     */
    public WebViewPresenter(WebPageView view, ShopRepository paymentRepository, AccountRepositoryImpl accountRepository, CouponRepository couponRepository
            , SourceProvider userSession, DeviceInfoProvider apiClient, PrivateChatPresenter chatPresenter, GroupChatPresenter imPresenter, Downloader imageSaver
            , ImageFileManager fileProvider, ToastHelper payHelper, FileChooser fileChooser, AccountRepository sessionManager) {
        super(view);
        this.paymentRepository = paymentRepository;
        this.accountRepository = accountRepository;
        this.couponRepository = couponRepository;
        this.userSession = userSession;
        this.apiClient = apiClient;
        this.chatPresenter = chatPresenter;
        this.imPresenter = imPresenter;
        this.imageSaver = imageSaver;
        this.fileProvider = fileProvider;
        this.payHelper = payHelper;
        this.uploadRepository = fileChooser;
        this.sessionManager = sessionManager;
        //web与本地交互分享链接解析器
        this.shareDataParser = new ShareDataParser();
        //web与本地交互图片链接解析器
        this.actionParser = new ImagePreviewParser();
        //初始化第三方分享监听器
        initShareListener();
    }

    /**
     * Share presenters created earlier are attached here. Ones created later attach themselves in
     * initShare or initCouponShare, because activity is already set by then. Whichever of the two
     * runs second does the attaching.
     */
    public void bindActivity(Activity activity, ShareService weChatApi) {
        this.activity = activity;
        this.weChatApi = weChatApi;
        this.appContext = activity.getApplicationContext();
        if (shareHelper != null) {
            shareHelper.bind(activity, weChatApi);
        }
        if (couponSharePresenter != null) {
            couponSharePresenter.attach(activity, weChatApi);
        }
        initWebViewClient(); //初始化加载监听
        initWebChromeClient(); //初始化进度监听
        initWebSettings(); //初始化浏览器参数
        initWebView(); //初始化接口和服务
    }

    /**
     * Only re-registers the payment result callback; payWithPlatform calls it again once the order
     * has loaded.
     */
    public void createViewProxy() {
        enableOnResultCallback();
    }

    public void initCouponShare(WebShareView view, ShareMenu shareMenu) {
        couponSharePresenter = new CouponSharePresenter(view, couponRepository, chatPresenter, imPresenter);
        couponSharePresenter.addShareListener(shareMenu);
        // If bindActivity has not run yet, the attach happens there instead.
        if (activity != null) {
            couponSharePresenter.attach(activity, weChatApi);
        }
    }

    public void initShare(ShareView view, ShareMenu shareMenu) {
        shareHelper = new WebSharePresenter(view, chatPresenter, imPresenter, imageSaver, fileProvider);
        shareHelper.registerCallbacks(shareMenu);
        if (activity != null) {
            shareHelper.bind(activity, weChatApi);
        }
    }

    public void setShareHandler(PostActions shareHandler) {
        this.shareHandler = shareHandler;
    }

    public void setShareCallback(Post shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void onInit() {

    }

    /**
     * Closes any progress dialog still open from a share, QR image fetch or image save.
     */
    @Override
    public void onResume() {
        getView().hideProgressDialog();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Removes the static payment callback so a late result cannot call into this destroyed
        // presenter.
        PayManager.clearCallback();
        activity = null;
        appContext = null;
        shareHandler = null;
        shareCallback = null;
    }

    public void setSessionId(String sid) {
        this.sid = sid;
    }

    //加载链接
    public void loadUrl(String url) {
        // currentUrl keeps the raw URL for fillShareDefaults; navigation inside the page does not
        // update it.
        this.currentUrl = url;
        // isStarted is true here, so a URL without a mode=0, mode=2 or mode=3 marker shows the
        // loading state.
        updateToolbarMode(currentUrl, true);
        //解析URL参数
        String decodedUrl = preprocessUrl(currentUrl);
        //如果是特殊链接，则特殊处理，不加载
        if (handleSpecialUrl(decodedUrl)) {
            getView().closePage();
        } else {
            Uri uri = Uri.parse(decodedUrl);
            // Only hosts under webapp.example are loaded with the timestamp and signed headers;
            // all other URLs load unchanged.
            if(isDfaceUrl(uri)) {
                loadUrlWithHeaders(uri);
            }else {
                getView().getWebView().loadUrl(decodedUrl);
            }
        }
    }

    private boolean isDfaceUrl(Uri uri) {
        // The leading dot matches the bare host and its subdomains. "webapp.example" and
        // "m.webapp.example" pass, while "xwebapp.example" fails because ".xwebapp.example" does
        // not end with ".webapp.example". An empty or missing host fails.
        return !TextUtils.isEmpty(uri.getHost()) && ("." + uri.getHost()).endsWith(".webapp.example");
    }

    //当前页面是否为本应用的页面（webapp 或 UrlConfig 配置的站点），只有它可取得用户信息、以用户身份发消息
    private boolean isDfacePage() {
        // Uses the URL the WebView is showing now rather than currentUrl, so a page reached by
        // in-page navigation is judged by its own host. A null URL becomes the string "null",
        // which has no host and so fails both checks.
        Uri uri = Uri.parse(String.valueOf(getView().getWebView().getUrl()));
        // Besides webapp.example, the exact host of the configured coupon URL also counts. That
        // comparison is exact, so its subdomains do not.
        return isDfaceUrl(uri) || (uri.getHost() != null && uri.getHost().equals(Uri.parse(UrlConfigHolder.getInstance().getCouponUrl()).getHost()));
    }

    private void loadUrlWithHeaders(Uri uri) {
        // The timestamp is added only to the loaded URL. buildHeaders receives the original uri,
        // so its query parameters, without t, are the ones that get signed.
        String url = appendTimestamp(uri).toString();
        Map<String, String> headers = buildHeaders(uri);
        getView().getWebView().loadUrl(url, headers);
    }

    private Uri appendTimestamp(Uri uri) {
        if (TextUtils.isEmpty(uri.getQueryParameter("t"))) {
            return uri.buildUpon().appendQueryParameter("t", "" + System.currentTimeMillis()).build();
        }
        return uri;
    }

    private Map<String, String> buildHeaders(Uri uri) {
        // With no DeviceInfoProvider the map stays empty and the page loads without extra headers.
        Map<String, String> headers = new HashMap<>();
        DeviceInfoProvider provider = apiClient;
        if (provider != null) {
            // ts and echoStr are read once and used both in the signed parameters and as headers,
            // so the signed values and the header values match.
            String ts = provider.getTimestamp();
            String echoStr = provider.getEchoStr();
            ArrayMap<String, String> params = getQueryParams(uri);
            // These overwrite any echoStr or ts already in the page's query before signing.
            params.put("echoStr", echoStr);
            params.put("ts", ts);
            headers.put("version", provider.getVersion());
            headers.put("deviceID", provider.getDeviceId2());
            headers.put("User-Agent", provider.getUserAgent());
            headers.put("OS", provider.getOs());
            headers.put("signature", provider.sign(params));
            headers.put("Authorization", provider.getToken());
            headers.put("ts", ts);
            headers.put("echoStr", echoStr);
        }
        return headers;
    }

    /**
     * Repeated query keys collapse into one entry, which holds the first value
     * Uri.getQueryParameter returns for that name.
     */
    private ArrayMap<String, String> getQueryParams(Uri uri) {
        ArrayMap<String, String> im = new ArrayMap<>();
        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            im.put(name, uri.getQueryParameter(name));
        }
        return im;
    }

    //初始化加载监听
    private void initWebViewClient() {
        webViewClient = new WebViewJavaScriptBridge.BridgeWebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                logDebug("WebViewClient:onPageStarted() - " + " url:" + s);
                // isStarted is false, so here only an explicit mode marker in the URL changes the
                // loading state.
                updateToolbarMode(s, false);
                // Each new page starts with the share menu visible but disabled; the page must
                // call needMenu with "true" to enable it.
                getView().showShareMenu();
                getView().setShareEnabled(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                logDebug("WebViewClient:shouldOverrideUrlLoading() - " + " url:" + url);
                // Returning true stops the WebView from loading the link. The decoded form only
                // decides whether the link is special; ordinary links load from their original
                // URL.
                String decodedUrl = preprocessUrl(url);
                //如果是特殊链接，则特殊处理
                return handleSpecialUrl(decodedUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Both request overloads go through interceptJquery, so the bundled file is served
                // whichever overload the WebView calls. A null result lets the superclass handle
                // the request.
                WebResourceResponse response = interceptJquery(view, url);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                WebResourceResponse response = interceptJquery(view, url);
                if (response != null) {
                    return response;
                }
                return super.shouldInterceptRequest(view, request);
            }

            private WebResourceResponse interceptJquery(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                if (isJqueryUrl(url)) {
                    return jqueryAssetResponse();
                }
                return null;
            }

            private boolean isJqueryUrl(String url) {
                // The URL is lowercased before matching, and the pattern must reach the end of the
                // string. So "JQuery-2.0.0.min.js" matches, but a URL with a query after the file
                // name, such as "jquery-2.0.0.min.js?v=1", does not.
                url = url.toLowerCase(Locale.getDefault());
                return url.matches(".*(jquery-2.0.0.min.js|jquery-2.0.0.js|2.0.0/jquery.min.js|2.0.0/jquery.js)");
            }

            // All four matched names are answered with the same bundled minified file. If the
            // asset cannot be opened, null hands the request back to the superclass.
            private WebResourceResponse jqueryAssetResponse() {
                try {
                    InputStream is = appContext.getResources().getAssets().open("jquery-2.0.0.min.js");
                    return buildResponse(is);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }

            private WebResourceResponse buildResponse(InputStream is) {
                return new WebResourceResponse("text/javascript", "UTF-8", is);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                //证书校验失败时拒绝加载
                handler.cancel();
            }
        };
    }

    //初始化进度监听
    private void initWebChromeClient() {
        webChromeClient = new WebViewJavaScriptBridge.BridgeWebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The superclass handles progress and title first; the view is updated afterwards.
                super.onProgressChanged(webView, i);
                getView().onProgressChanged(i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                getView().showTitle(s);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
                // Without a live activity, no prompt is shown and the callback is not invoked
                // here.
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                // The dialog text is just the requesting origin; the two buttons supply the
                // question.
                alert.setMessage(origin);
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
                        // Allowing grants the permission and retains it for the origin; refusing
                        // denies it without retaining; dismissing the dialog another way invokes
                        // nothing.
                        if (-1 == which) {
                            callback.invoke(origin, true, true);
                        } else if (-2 == which) {
                            callback.invoke(origin, false, false);
                        }
                    }
                };
                alert.setPositiveButton("允许", clickListener);
                alert.setNegativeButton("不允许", clickListener);
                alert.show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this client takes the request and will answer
                // filePathCallback.
                openFileChooser(fileChooserParams, filePathCallback);
                return true;
            }

            private void openFileChooser(final WebChromeClient.FileChooserParams params, final ValueCallback<Uri[]> callback) {
                FileChooser.MimeTypeProvider provider = new FileChooser.MimeTypeProvider() {
                    @Override
                    public String getMimeType() {
                        return params.getAcceptTypes()[0];
                    }
                };
                uploadRepository.choose(provider, new Callback<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        callback.onReceiveValue(new Uri[]{uri});
                    }

                    @Override
                    public void onError(Throwable tr) {
                        // Answering null on failure still completes the request. The WebView does
                        // not open another chooser until the previous callback has been answered.
                        callback.onReceiveValue(null);
                    }
                });
            }

        };
    }

    //初始化浏览器参数
    private void initWebSettings() {
        // Needs appContext, so it works only after bindActivity has stored the activity.
        // LOAD_NO_CACHE below makes every load bypass the HTTP cache, and the geolocation database
        // is placed in the app's files directory.
        WebSettings settings = getView().getWebView().getSettings();
        //是否应该支持使用其JavaScript
        settings.setJavaScriptEnabled(true);
        //设置是否允许JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否支持缩放
        settings.setSupportZoom(false);
        //设置内置的缩放控件
        settings.setDisplayZoomControls(false);
        //设置是否使用其广角视窗
        settings.setUseWideViewPort(true);
        //设置WebView是否使用其概述模式
        settings.setLoadWithOverviewMode(true);
        //设置页面的文本缩放百分比
        settings.setTextZoom(100);
        //设置是否启用或禁用的DOM存储API
        settings.setDomStorageEnabled(true);
        //设置是否要启用或禁用的地理位置API
        settings.setGeolocationEnabled(true);
        //设置地理位置数据库路径
        settings.setGeolocationDatabasePath(appContext.getFilesDir().getPath());
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //UserAgent信息
        settings.setUserAgentString(settings.getUserAgentString() + getUserAgentSuffix());
        //混合内容模式
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Appended to the WebView's default agent string, e.g. " WebApp/3.2.0" for version name 3.2.0.
     */
    private String getUserAgentSuffix() {
        return " WebApp/" + AppUtils.getVersionName(appContext);
    }

    //初始化接口和服务
    private void initWebView() {
        //初始化js交互
        initJsBridge();
        //设置缩放最小值
        getView().getWebView().setInitialScale(1);
        //设置是否接受第三方cookie
        if (Build.VERSION.SDK_INT >= 21) {
            // API 21 and above set third-party cookies per WebView; older versions only have the
            // global accept switch.
            CookieManager.getInstance().setAcceptThirdPartyCookies(getView().getWebView(), true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
    }

    //初始化js交互接口和服务
    private void initJsBridge() {
        //创建websdk的js交互对象
        jsBridge = new WebViewJavaScriptBridge(activity, getView().getWebView(), webViewClient, webChromeClient, new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                logDebug("WebViewJavaScriptBridge callback " + s);
            }
        });
        //注册UI处理器
        registerUiHandlers();
        //注册信息处理器
        registerInfoHandlers();
        //注册事件处理器
        registerActionHandlers();
        //注册分享处理器
        registerShareHandlers();
    }

    //注册UI处理器
    private void registerUiHandlers() {
        //展示分享菜单
        jsBridge.register("showOptionMenu", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                getView().showShareMenu();
            }
        });

        //隐藏分享菜单
        jsBridge.register("hideOptionMenu", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                getView().hideShareMenu();
            }
        });

        //展示更多菜单
        jsBridge.register("showMoreMenu", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                getView().showMoreMenu();
            }
        });

        //隐藏更多菜单
        jsBridge.register("hideMoreMenu", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                getView().hideMoreMenu();
            }
        });

        //设置分享菜单是否可用
        jsBridge.register("needMenu", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                // Boolean.parseBoolean accepts "true" in any letter case; anything else, including
                // null, disables sharing.
                getView().setShareEnabled(Boolean.parseBoolean(s));
            }
        });

        //设置标题
        jsBridge.register("setTitle", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                getView().showTitle(s);
            }
        });

        //设置标题栏主题
        jsBridge.register("setTitleBarTheme", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                try {
                    // A payload that is not valid JSON is logged and the toolbar keeps its current
                    // theme.
                    ToolbarThemeData data = new Gson().fromJson(s, ToolbarThemeData.class);
                    getView().applyTheme(data);
                } catch (JsonSyntaxException e) {
                    logError("setTitleBarTheme failure", e);
                }
            }
        });

        //底部多选
        jsBridge.register("showCheckBox", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                try {
                    BottomCheckBoxData data = new Gson().fromJson(s, BottomCheckBoxData.class);
                    // The chosen option is sent back to the page through this responder once the
                    // user picks one.
                    showCheckBox(data, bridgeResponder);
                } catch (JsonSyntaxException e) {
                    logError("showCheckBox failure", e);
                }
            }
        });

        //底部弹出框
        jsBridge.register("showDialog", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                try {
                    DialogData data = new Gson().fromJson(s, DialogData.class);
                    showDialog(data, bridgeResponder);
                } catch (JsonSyntaxException e) {
                    logError("showDialog failure", e);
                }
            }
        });
    }

    //注册信息处理器
    private void registerInfoHandlers() {
        //获取用户名称
        jsBridge.register("getUserName", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                // Pages outside the app's own hosts get null instead of user data. The same host
                // check guards the location, uid, sid and session handlers below.
                bridgeResponder.respond(isDfacePage() ? getUserName() : null);
            }
        });

        //获取当前经纬度
        jsBridge.register("getLoc", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                // Answers "[longitude,latitude]", or "" when no location is known.
                bridgeResponder.respond(isDfacePage() ? getLocation() : null);
            }
        });

        //获取uid和sid
        jsBridge.register("getUidSid", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                bridgeResponder.respond(isDfacePage() ? getUidSid() : null);
            }
        });

        //获取uid，sid和sessionId
        jsBridge.register("getUidSidSessionId", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                // Answers without brackets, e.g. "42,abc,s1", unlike getUidSid's "[42,abc]".
                bridgeResponder.respond(isDfacePage() ? getUidSidSessionId() : null);
            }
        });

        //获取sessionId
        jsBridge.register("getSessionID", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                bridgeResponder.respond(isDfacePage() ? getSessionId() : null);
            }
        });

        //获取版本信息
        jsBridge.register("getVersion", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                // The version is answered to every page, with no host check.
                bridgeResponder.respond(getVersion());
            }
        });
    }

    //注册事件处理器
    private void registerActionHandlers() {
        //启动扫描二维码
        jsBridge.register("scanQrCode", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                scanQrCode(bridgeResponder);
            }
        });

        //打开应用市场
        jsBridge.register("openMarket", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                openMarket();
            }
        });

        //图片预览
        jsBridge.register("webImagePreview", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                ImagePreviewData data = parseImagePreview(s);
                getView().showImagePreview(data);
            }
        });

        //展示支付对话框
        jsBridge.register("setPayPlatform", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                // The responder is stored before the order request so that the asynchronous
                // payment result, arriving through the PayManager callback, can answer this call.
                payCallback = bridgeResponder;
                payWithPlatform(s);
            }
        });

        //发送IM消息
        jsBridge.register("sendMessage", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                if (isDfacePage()) {
                    // No response is sent back to the page in either case.
                    sendMessage(s);
                }
            }
        });
    }

    //注册分享处理器
    private void registerShareHandlers() {
        //隐藏菜单项
        jsBridge.register("hideMenuItems", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                // Empty payloads are ignored and the current menu items stay.
                if (!TextUtils.isEmpty(s)) {
                    getView().hideShareItems(s);
                }
            }
        });

        //设置菜单项
        jsBridge.register("setMenuItems", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                if (!TextUtils.isEmpty(s)) {
                    getView().setShareItems(s);
                }
            }
        });

        //分享
        jsBridge.register("navThirdShare", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                // navThirdShare and thirdShare both run the same share flow and ignore their
                // payload.
                share();
            }
        });

        //分享
        jsBridge.register("thirdShare", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                share();
            }
        });

        //分享给微信好友
        jsBridge.register("wxShare", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                // If the parser returns null, the data is dropped without telling the page.
                WebShareData shareData = parseShareData(s);
                if (shareData != null) {
                    shareToWeChat(shareData);
                }
            }
        });

        //分享到微信朋友圈
        jsBridge.register("wxmShare", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                WebShareData shareData = parseShareData(s);
                if (shareData != null) {
                    shareToWeChatMoments(shareData);
                }
            }
        });

        //发送优惠券
        jsBridge.register("couponShare", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                // The share mode switches to coupon before parsing, so it changes even when the
                // payload fails to parse or no coupon presenter exists.
                shareType = 2;
                try {
                    WebCouponShareData data = new Gson().fromJson(s, WebCouponShareData.class);
                    if (data != null && couponSharePresenter != null) {
                        // The menu items come from the coupon data. The responder goes to the
                        // coupon presenter, which answers the page later.
                        getView().setShareItems(data.getItem());
                        couponSharePresenter.initShareData(data, bridgeResponder);
                    }
                } catch (JsonSyntaxException e) {
                    logError("couponShare failure", e);
                }
            }
        });

        //优惠券使用完成
        jsBridge.register("couponUseFinish", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                // The three coupon handlers differ only in which view method receives the code and
                // message.
                CouponDetailActionResult result = readCouponResult(s, "couponUseFinish");
                if (result != null) {
                    getView().onCouponUseFinish(result.getCode(), result.getMessage());
                }
            }
        });

        //优惠券已删除
        jsBridge.register("couponDeleted", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                CouponDetailActionResult result = readCouponResult(s, "couponDeleted");
                if (result != null) {
                    getView().onCouponDeleted(result.getCode(), result.getMessage());
                }
            }
        });

        //优惠券取消重发
        jsBridge.register("couponCancelResend", new WebViewJavaScriptBridge.BridgeHandler() {
            @Override
            public void handle(String s, WebViewJavaScriptBridge.BridgeResponder bridgeResponder) {
                CouponDetailActionResult result = readCouponResult(s, "couponCancelResend");
                if (result != null) {
                    getView().onCouponCancelResend(result.getCode(), result.getMessage());
                }
            }
        });

        //保存图片
        jsBridge.register("saveImage", (message, responder) -> onSaveImage(message, responder));
    }

    /** The page's coupon result, or null when it sent none or no JSON (logged under the action's name). */
    private CouponDetailActionResult readCouponResult(String s, String action) {
        try {
            return new Gson().fromJson(s, CouponDetailActionResult.class);
        } catch (JsonSyntaxException e) {
            logError(action + " failure", e);
            return null;
        }
    }

    /**
     * The responder is not used; the raw message goes to the view unchanged.
     */
    private void onSaveImage(String message, BridgeResponder responder) {
        getView().saveImage(message);
    }

    //发送初始化数据
    public void sendInitData() {
        // The second argument joins sid and uid with a quote, comma, quote sequence: sid "abc" and
        // uid "42" give "abc','42". A null sid appears as "null".
        jsBridge.send("dface_init", sid + "','" + userSession.provide().getUid());
    }

    //通知分享菜单项点击事件
    public void notifyShowMoreDialog() {
        jsBridge.send("showMoreDialog");
    }

    public void notifyMenuAction() {
        jsBridge.send("menuAction");
    }

    //通知优惠券已被使用
    public void onCouponUsed(CouponUsedRepository.CouponUsedInfo couponUsedInfo) {
        // Only the coupon number from the used-coupon info is sent.
        jsBridge.send("couponUsedMessage", couponUsedInfo.getCouponNumber());
    }

    //获取自定义分享信息
    private void fetchDfaceShareData(final Callback<WebShareData> callback) {
        // The parsed data, which may be null, goes to onSuccess. This method never calls onError,
        // so the caller's error branch never runs from here.
        BridgeResponder responder = new BridgeResponder() {
            @Override
            public void respond(String s) {
                callback.onSuccess(parseShareData(s));
            }
        };
        // The page is asked with an empty payload and answers through the responder.
        jsBridge.send("getDfaceSharedObject", "", responder);
    }

    //获取微信分享信息
    private void fetchWxShareData(final Callback<WebShareData> callback) {
        BridgeResponder responder = new BridgeResponder() {
            @Override
            public void respond(String s) {
                callback.onSuccess(parseShareData(s));
            }
        };
        jsBridge.send("getWxSharedObject", "", responder);
    }

    //特殊链接处理
    private boolean handleSpecialUrl(String url) {
        if (url.startsWith("webapp://init")) {
            // 初始化数据
            sendInitData();
            return true;
        } else if (url.startsWith("webapp://close")) {
            // 关闭Activity
            getView().closePage();
            return true;
        } else if (url.startsWith("webapp://scheme")) {
            // The whole decoded link is handed to the /oldDfaceUrl route.
            Router.getInstance().createRequest("/oldDfaceUrl").putParam("URL", url).open(activity);
            return true;
        } else if (url.startsWith("tel:")) {
            // Everything after "tel:" is passed as the number: "tel:12345" opens the dial route
            // with "12345".
            String phone = url.substring(4);
            Router.getInstance().createRequest("/dial").putParam("PHONES", phone).open(activity);
            return true;
        }
        return false;
    }

    //更新工具栏
    private void updateToolbarMode(String url, boolean isStarted) {
        // These are plain substring checks, and the first match wins. "mode=0" and "mode=3" hide
        // the loading state, "mode=2" shows it, and a URL with none of them shows it only on an
        // explicit load. Because it is a substring test, "mode=20" also counts as mode=2.
        if (url.contains("mode=0")) {
            getView().hideLoadingState();
        } else if (url.contains("mode=2")) {
            getView().showLoadingState();
        } else if (url.contains("mode=3")) {
            getView().hideLoadingState();
        } else if (isStarted) {
            getView().showLoadingState();
        }
    }

    private String preprocessUrl(String s) {
        // Stays "" only if UTF-8 is reported unsupported, and every Java platform is required to
        // support UTF-8.
        String url = "";
        try {
            // Decoding turns "+" into a space and "%xx" into characters. A malformed escape, such
            // as a lone "%", throws IllegalArgumentException, which the catch below does not
            // handle.
            url = URLDecoder.decode(s, "UTF-8");
            if (!TextUtils.isEmpty(userSession.provide().getUid())) {
                url = url.replace("{{uid}}", userSession.provide().getUid());
            }
            if (TextUtils.isEmpty(sid)) {
                url = url.replace("&sid={{sid}}", "");
                url = url.replace("sid={{sid}}", "");
            } else {
                url = url.replace("{{sid}}", sid);
            }
            //sessionId
            if (!TextUtils.isEmpty(getSessionId())) {
                url = url.replace("{{session}}", getSessionId());
            }
            url = url.replace("{{from}}", "webapp");
            String[] urls = url.split("\\?");
            boolean needTrim = urls.length > 2;
            if (needTrim) {
                int index = url.lastIndexOf('?');
                if (index != -1) {
                    String left = url.substring(0, index + 1);
                    String right = url.substring(index + 1);
                    right = URLEncoder.encode(right, "UTF-8");
                    url = left + right;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    public void share() {
        // Coupon mode goes to the coupon presenter. Otherwise the page is asked first for
        // getDfaceSharedObject and then for getWxSharedObject, and the web share presenter then
        // shows its menu. If there is no web share presenter, a post set through setShareCallback
        // is shared; with none of these, nothing happens.
        if (shareType == 2 && couponSharePresenter != null) {
            couponSharePresenter.createViewProxy();
        } else {
            if (shareHelper != null) {
                fetchDfaceShareData(new Callback<WebShareData>() {
                    @Override
                    public void onSuccess(final WebShareData dfaceShareData) {
                        fetchWxShareData(new Callback<WebShareData>() {
                            @Override
                            public void onSuccess(WebShareData wxShareData) {
                                // Either result may be null when the page's answer fails to parse;
                                // the presenter receives both as they are.
                                shareHelper.share(dfaceShareData, wxShareData);
                                shareHelper.createViewProxy();
                            }

                            @Override
                            public void onError(Throwable tr) {

                            }
                        });
                    }

                    @Override
                    public void onError(Throwable tr) {

                    }
                });
            } else if (shareHandler != null && shareCallback != null) {
                shareHandler.sharePost(shareCallback);
            }
        }
    }

    /**
     * Returns 2 once a page has sent coupon share data.
     */
    public int getShareType() {
        return shareType;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void logDebug(String msg) {
        Log.d("WebViewController", msg);
    }

    private void logError(String error, Throwable tr) {
        Log.e("WebViewController", error, tr);
    }


    //获取当前的sid
    private String getSid() {
        // A null sid and an empty sid both become "".
        if (!TextUtils.isEmpty(sid)) {
            return sid;
        } else {
            return "";
        }
    }

    //获取当前用户id
    private String getUid() {
        if (!TextUtils.isEmpty(userSession.provide().getUid())) {
            return userSession.provide().getUid();
        } else {
            return "";
        }
    }

    //获取用户名称
    private String getUserName() {
        if (!TextUtils.isEmpty(userSession.provide().getUserName())) {
            return userSession.provide().getUserName();
        } else {
            return "";
        }
    }

    //获取sessionId
    private String getSessionId() {
        String sessionId;
        try {
            // Any failure while reading the session, a missing session included, yields "" and a
            // debug log.
            sessionId = sessionManager.getSession().getSessionId();
        } catch (Exception e) {
            sessionId = "";
            logDebug("get sessionId failed.");
        }
        return sessionId;
    }

    //获取经纬度
    private String getLocation() {
        LocationInfo info = LocationManager.getInstance().getLastLocation();
        // Longitude comes first, e.g. "[116.4,39.9]".
        return info != null ? String.format("[%1$s,%2$s]", info.getLongitude(), info.getLatitude()) : "";
    }

    //获取uid和sid
    private String getUidSid() {
        // uid "42" and sid "abc" give "[42,abc]"; an empty sid leaves a gap, as in "[42,]".
        return String.format("[%1$s,%2$s]", getUid(), getSid());
    }

    //获取uid，sid和sessionId
    private String getUidSidSessionId() {
        return String.format("%1$s,%2$s,%3$s", getUid(), getSid(), getSessionId());
    }

    //获取版本号
    private String getVersion() {
        // A version code that is zero or negative is reported as an empty string.
        if (AppUtils.getVersionCode(appContext) > 0) {
            return "" + AppUtils.getVersionCode(appContext);
        }
        return "";
    }

    //发送IM消息
    private void sendMessage(String params) {
        // Every listed key must be present. A missing one makes getString throw JSONException,
        // which is caught and printed, and nothing is sent.
        try {
            JSONObject object = new JSONObject(params);
            String type = object.getString("type"); //会话类型
            String from = object.getString("from"); //发送方
            String to = object.getString("to"); //接收方
            // The message type is read from the "title" key, and both content and title are read
            // from "text".
            String msgType = object.getString("title");
            String link = object.getString("url"); //消息链接
            String content = object.getString("text"); //消息内容
            String title = object.getString("text");
            String thumb = object.getString("img"); //消息缩略图
            // A "chat" type goes through the private chat presenter with the fixed argument "0";
            // the send result is not reported back to the page.
            if (type.equals("chat")) {
                chatPresenter.sendMixedMessage(to, msgType, link, content, title, thumb, "0", new Callback<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(Throwable tr) {

                    }
                });
            } else if (type.equals("group")) {

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //跳转至应用市场
    private void openMarket() {
        if (activity == null) {
            return;
        }
        // Only a failed route gives feedback: a message saying no app market is installed.
        Router.getInstance().createRequest("/market").open(activity, new RouteCallback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onError(Throwable tr) {
                getView().showMessage("您的手机没有安装应用市场, 无法参与评分。");
            }
        });
    }

    //扫描二维码
    private void scanQrCode(final BridgeResponder responder) {
        Router.getInstance().createRequest("/scanQR").putParam("SCAN_ALBUM", true).open(activity, new RouteCallback() {
            @Override
            public void onSuccess(Object response) {
                // The page is answered only when the scanner returns an ActivityResult with
                // RESULT_OK. A cancelled scan or a routing error leaves the call unanswered.
                if (response instanceof ActivityResult) {
                    ActivityResult result = (ActivityResult) response;
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        String resultUrl = result.getData().getStringExtra("RESULT");
                        if (responder != null) {
                            responder.respond(resultUrl);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable tr) {

            }
        });
    }

    //显示弹窗
    private void showDialog(DialogData data, final BridgeResponder responder) {
        // The first listener answers "ok" and the second answers "cancel".
        getView().showDialog(data, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                responder.respond("ok");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                responder.respond("cancel");
            }
        });
    }

    //底部多选
    private void showCheckBox(BottomCheckBoxData data, final BridgeResponder responder) {
        getView().showBottomOptions(data, new BottomOptionDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int which) {
                // The option number the dialog reports is sent as text, e.g. 1 becomes "1".
                responder.respond(String.valueOf(which));
            }
        });
    }

    //支付
    private void payWithPlatform(String payParam) {
        // A payload Gson cannot read as a string map gives an empty map, which still goes to the
        // order request.
        final Map<String, String> params = parsePayParams(payParam);
        paymentRepository.loadPaymentResult(params, new Callback<PaymentModel>() {
            @Override
            public void onSuccess(PaymentModel model) {
                // Re-registers the PayManager callback just before the platform payment starts, so
                // its result reaches payCallback even if an earlier result cleared the callback.
                createViewProxy();
                PaymentInfo payment = PaymentInfo.fromPayment(model);
                // {"payType":"3"} goes to payWeChat and {"payType":"7"} goes to payAlipay. Any
                // other or missing type answers success at once, without a platform payment.
                int payType = getPayType(params); //微信-3 支付宝-7
                //处理微信和支付宝
                switch (payType) {
                    case 3:
                        PayManager.payWeChat(activity, payment, payHelper);
                        break;
                    case 7:
                        PayManager.payAlipay(activity, payment);
                        break;
                    default:
                        notifyPaySuccess();
                        break;
                }
            }

            @Override
            public void onError(Throwable tr) {
                // The error text is logged alongside the "400" answer, and the error is also shown
                // to the user.
                notifyPayFailure(ErrorHandler.getErrorMessage(tr));
                ErrorHandler.showError(tr);
            }
        });
    }

    private Map<String, String> parsePayParams(String param) {
        try {
            Type type = new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {
            }.getType();
            // Any exception, malformed input included, yields an empty map.
            return new Gson().fromJson(param, type);
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    private int getPayType(Map<String, String> params) {
        // A missing or non-numeric payType makes parseInt throw, and the resulting 0 sends payment
        // to the default branch.
        String type = params.get("payType");
        try {
            return Integer.parseInt(type);
        } catch (Exception e) {
            return 0;
        }
    }

    //分享给微信好友
    private void shareToWeChat(WebShareData data) {
        // The progress dialog stays up until the share listener reports a result or onResume hides
        // it.
        getView().showProgressDialog();
        if (weChatApi.isWeixinInstalled()) {
            weChatApi.shareToWeixinFriend(data.getTitle(), data.getDesc(), data.getUrl(),
                    data.getThumb(), shareListener);
        } else {
            getView().hideProgressDialog();
            getView().showMessage("分享失败，请先安装微信客户端");
        }
    }

    //分享到微信朋友圈
    private void shareToWeChatMoments(WebShareData data) {
        getView().showProgressDialog();
        if (weChatApi.isWeixinInstalled()) {
            // Moments sharing sends only title, URL and thumbnail, with no description.
            weChatApi.shareToWeixinMoments(data.getTitle(), data.getUrl(), data.getThumb(), shareListener);
        } else {
            getView().hideProgressDialog();
            getView().showMessage("分享失败，请先安装微信客户端");
        }
    }

    //初始化第三方分享回调
    private void initShareListener() {
        shareListener = new ShareCallback() {
            @Override
            public void onResult(Response response) {
                // 100 shows success, 200 shows failure and 300 shows cancellation. Any other code
                // leaves the progress dialog open.
                switch (response.getCode()) {
                    case 100:
                        getView().hideProgressDialog();
                        getView().showMessage("分享成功");
                        break;

                    case 200:
                        getView().hideProgressDialog();
                        getView().showMessage("分享失败");
                        break;

                    case 300:
                        getView().hideProgressDialog();
                        getView().showMessage("取消分享");
                        break;
                }
            }
        };
    }

    //图片链接解析
    private ImagePreviewData parseImagePreview(String params) {
        return actionParser.parse(params);
    }

    //分享链接解析
    private WebShareData parseShareData(String params) {
        WebShareData data = shareDataParser.parse(params);
        // Defaults are filled only for data the parser produced; null is returned unchanged.
        if (data != null) {
            //填充分享相关信息默认值
            fillShareDefaults(data);
        }
        return data;
    }

    //保存图片(先获取图片链接)
    public void fetchAndSaveImage() {
        getView().showProgressDialog();
        // Fetches the shop QR image URL for the current uid, and saveImage then downloads it. A
        // fetch error closes the dialog and shows the error text.
        accountRepository.getShopQrCodePic(userSession.provide().getUid(), new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                saveImage(s);
            }

            @Override
            public void onError(Throwable tr) {
                getView().hideProgressDialog();
                getView().showMessage(ErrorHandler.getErrorMessage(tr));
            }
        });
    }

    //保存图片
    public void saveImage(String url) {
        getView().showProgressDialog();
        try {
            // The target JPEG file is created before the download starts. A failure there, or in
            // starting the download, shows the same message as a failed download.
            String path = fileProvider.createJpegFile().getPath();
            imageSaver.download(url, path, new DownloadCallback() {
                @Override
                public void onComplete() {
                    getView().hideProgressDialog();
                    getView().showMessage("图片已保存到: " + path);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().hideProgressDialog();
                    getView().showMessage("图片保存失败");
                }
            });
        } catch (Exception e) {
            getView().hideProgressDialog();
            getView().showMessage("图片保存失败");
        }
    }

    //分享页面参数兜底
    private void fillShareDefaults(WebShareData data) {
        String pageUrl = currentUrl;
        try {
            if (pageUrl.contains("callback=")) {
                pageUrl = pageUrl.substring(pageUrl.indexOf("callback=") + 9);
                pageUrl = URLDecoder.decode(pageUrl, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty title becomes the page host, "h2.example" in the example above, and an empty
        // description becomes the page URL itself.
        if (TextUtils.isEmpty(data.getTitle())) {
            Uri uri = Uri.parse(pageUrl);
            data.setTitle(uri.getHost());
        }
        if (TextUtils.isEmpty(data.getDesc())) {
            data.setDesc(pageUrl);
        }
    }

}
