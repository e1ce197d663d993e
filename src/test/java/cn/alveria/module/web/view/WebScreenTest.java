/*
 * Robolectric tests that drive the web screen the way the app does. Each test opens WebActivity
 * through the router from a bare caller activity and reaches the page's JsInterface object through
 * the shadow of the system WebView underneath. It then calls bridge methods as the page's script
 * would and drains the main looper before checking the action bar, the activity state or what was
 * shared. The @After hook empties ShareLoginLib's static INSTALLED and SHARED so that nothing from
 * one test reaches the next.
 */
package cn.alveria.module.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.alveria.R;
import cn.alveria.WebPage;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.share.model.ShareItem;
import cn.alveria.module.share.model.SharePanel;
import cn.alveria.module.web.pay.WebViewJavaScriptBridge;
import cn.alveria.stubs.server.ApiServerRule;

import kale.sharelogin.ShareLoginLib;
import kale.sharelogin.content.ShareContentWebPage;
import kale.sharelogin.weixin.WeiXinPlatform;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-app web screen (route /web, URL as the mine tab and the order list send it): it loads
 * the page and shows its title; the page talks to it through the JsInterface bridge. A coupon's
 * page (/couponDetail) shares the coupon to WeChat with a link on the configured host. Only the
 * app's own pages get the session through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    /**
     * A class rule, so one server with the start seed serves every test in the class, and its URL
     * is the base of the pages opened below.
     */
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /**
     * Goes through the router as the app's own callers do, then takes the intent the caller
     * started and builds a fully set-up WebActivity from it, so the URL param reaches the screen
     * exactly as in the app.
     */
    private WebActivity open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/web").withParam("URL", url).open(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, started).setup().get();
    }

    // the X5 WebView runs on the system WebView here
    private static android.webkit.WebView systemWebView(WebActivity activity) {
        // getView gives the wrapped view, and the cast lets Robolectric's shadow reach the chrome
        // client and the JavaScript interfaces registered on it.
        return (android.webkit.WebView) activity.getWebView().getView();
    }

    @Test
    public void loadsThePageAndShowsItsTitle() {
        String url = api.server().url() + "/help/QA.html";
        WebActivity activity = open(url);

        assertEquals(url, activity.getWebView().getUrl());
        android.webkit.WebView page = systemWebView(activity);
        // No real page loads here, so the title event is fired by hand through the chrome client
        // that the activity registered.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "常见问题");
        // Runs the work the title handler posted to the main thread; without it the action bar
        // could still hold the old title.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("常见问题", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void pageSetsTheTitleThroughTheBridge() {
        WebActivity activity = open(api.server().url() + "/orders/1.html");

        WebViewJavaScriptBridge.JsInterface js = (WebViewJavaScriptBridge.JsInterface)
                shadowOf(systemWebView(activity)).getJavascriptInterface("JsInterface");
        // callInternal dispatches by method name with one string argument, as a call from the
        // page's script would.
        js.callInternal("setTitle", "订单详情");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订单详情", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aCouponResultWithoutDataLeavesThePageOpen() {
        WebActivity activity = open(api.server().url() + "/orders/1.html");

        // the page tells of a finished coupon use but sends no result with it
        WebViewJavaScriptBridge.JsInterface js = (WebViewJavaScriptBridge.JsInterface)
                shadowOf(systemWebView(activity)).getJavascriptInterface("JsInterface");
        js.callInternal("couponUseFinish", "");
        shadowOf(Looper.getMainLooper()).idle();
        // A later call that still changes the title shows the bridge and the activity kept working
        // after the empty result.
        js.callInternal("setTitle", "订单详情");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals("订单详情", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheSession() throws Exception {
        String token = SignedIn.session(api, "10001");
        WebViewJavaScriptBridge.JsInterface own = (WebViewJavaScriptBridge.JsInterface)
                shadowOf(systemWebView(open(api.server().url() + "/orders/1.html"))).getJavascriptInterface("JsInterface");
        // The page is on the API server's host, so the bridge hands over the token that
        // SignedIn.session returned for user 10001.
        assertEquals(token, own.callInternal("getSessionID", null));

        WebViewJavaScriptBridge.JsInterface foreign = (WebViewJavaScriptBridge.JsInterface)
                shadowOf(systemWebView(open("http://other.example/offer.html"))).getJavascriptInterface("JsInterface");
        // Same bridge method, but the page's host is not the API server's, so no session is given.
        assertNull(foreign.callInternal("getSessionID", null));
    }

    @After
    public void uninstall() {
        ShareLoginLib.INSTALLED.clear();
        ShareLoginLib.SHARED.clear();
    }

    @Test
    public void couponSharedToWeChatCarriesTheConfiguredHost() throws Exception {
        // WeChat counts as installed for this test only, so the share panel offers it.
        ShareLoginLib.INSTALLED.add(WeiXinPlatform.class);
        SignedIn.session(api, "10001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/couponDetail").withParam("COUPON_NUMBER", "A0001").start(caller);
        // start is used here rather than open, and WebPage.opened builds the WebActivity that the
        // caller started.
        WebActivity activity = WebPage.opened(caller);
        assertEquals(api.server().url() + "/coupon/?COUPON_NUMBER=A0001", WebPage.url(activity));

        // the coupon's page offers the coupon to give away and asks for the app's share menu
        WebViewJavaScriptBridge.JsInterface js = (WebViewJavaScriptBridge.JsInterface)
                shadowOf(systemWebView(activity)).getJavascriptInterface("JsInterface");
        // Asks for the share action in the options menu, which clickMenuItem presses below.
        js.callInternal("needMenu", "true");
        js.callInternal("couponShare", "{\"number\":\"A0001\",\"couponName\":\"拿铁第二杯半价\",\"shopName\":\"街角咖啡\","
                + "\"shopLogo\":\"" + api.server().url() + "/files/seed/coffee.png\"}");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.action_web_share);
        SharePanel.pick(activity, ShareItem.SHARE_TO_WECHAT_FRIEND);
        // Polls for up to 1500 rounds of 20 ms (about 30 s), idling the main looper each round,
        // because the share reaches SHARED only after work that finishes later.
        for (int i = 0; i < 1500 && !ShareLoginLib.SHARED.containsKey("weixin_friend0"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ShareContentWebPage shared = (ShareContentWebPage) ShareLoginLib.SHARED.get("weixin_friend0");
        assertNotNull(shared);
        // The failure message is the URL itself, and the resendId is not fixed, so only its prefix
        // and its suffix are checked.
        assertTrue(shared.getURL(), shared.getURL().startsWith(api.server().url() + "/coupon/wxResend?resendId="));
        assertTrue(shared.getURL(), shared.getURL().endsWith("&number=A0001"));
    }
}
