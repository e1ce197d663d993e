package cn.alveria.module.web.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.alveria.component.router.Router;
import cn.alveria.module.web.pay.WebViewJavaScriptBridge;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-app web screen (route /web, URL as the mine tab and the order list send it): it loads
 * the page and shows its title; the page talks to it through the JsInterface bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    private WebActivity open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/web").withParam("URL", url).open(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, started).setup().get();
    }

    // the X5 WebView runs on the system WebView here
    private static android.webkit.WebView systemWebView(WebActivity activity) {
        return (android.webkit.WebView) activity.getWebView().getView();
    }

    @Test
    public void loadsThePageAndShowsItsTitle() {
        String url = api.server().url() + "/help/QA.html";
        WebActivity activity = open(url);

        assertEquals(url, activity.getWebView().getUrl());
        android.webkit.WebView page = systemWebView(activity);
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "常见问题");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("常见问题", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void pageSetsTheTitleThroughTheBridge() {
        WebActivity activity = open(api.server().url() + "/orders/1.html");

        WebViewJavaScriptBridge.JsInterface js = (WebViewJavaScriptBridge.JsInterface)
                shadowOf(systemWebView(activity)).getJavascriptInterface("JsInterface");
        js.callInternal("setTitle", "订单详情");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("订单详情", activity.getSupportActionBar().getTitle().toString());
    }
}
