/*
 * Each test opens ShareWebViewActivity the way the app does: ShowShareWebView is called on a bare
 * Activity, and the intent it starts is used to build the browser screen. The tests then read the
 * WebView through its Robolectric shadow: the last loaded URL, the registered JS interface, and
 * the chrome and view clients. The clients' callbacks are called directly, once with a page on the
 * stub server and once with a page on the app's own host. The WebIconDatabase shadow lets the
 * WebView be set up under Robolectric.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentResolver;
import android.webkit.GeolocationPermissions;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;

import cn.alveria.R;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The in-app browser of a shared link (ShareWebViewActivity.ShowShareWebView with title, url and
 * photo id): it opens the page under its title; only the app's own pages get the JS bridge and
 * the device's location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareWebViewTest.ShadowWebIconDatabase.class)
public class ShareWebViewTest {

    /** Robolectric has no WebView provider for the icon database; on devices since API 18 it does nothing. */
    @Implements(WebIconDatabase.class)
    public static class ShadowWebIconDatabase {
        /**
         * Returns a new object each time whose methods all do nothing, so any icon-database calls
         * made while the browser is set up have no effect.
         */
        @Implementation
        protected static WebIconDatabase getInstance() {
            return new WebIconDatabase() {
                public void open(String path) { }
                public void close() { }
                public void removeAllIcons() { }
                public void requestIconForPageUrl(String url, IconListener listener) { }
                public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) { }
                public void retainIconForPageUrl(String url) { }
                public void releaseIconForPageUrl(String url) { }
            };
        }
    }

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /**
     * Builds the browser from the intent that ShowShareWebView started on a bare activity; the
     * title and the photo id are the same in every test.
     */
    private ShareWebViewActivity open(String url) {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ShareWebViewActivity.ShowShareWebView(chat, "周末活动", url, "30001");
        return Robolectric.buildActivity(ShareWebViewActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    @Test
    public void opensTheSharedPageUnderItsTitle() {
        // The stub server's page is on a host other than the app's own, so no bridge should be
        // registered for it.
        String url = api.server().url() + "/files/page.html";
        ShareWebViewActivity activity = open(url);
        WebView web = (WebView) activity.findViewById(R.id.browser);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("周末活动", activity.getSupportActionBar().getTitle().toString());
        assertNull(shadowOf(web).getJavascriptInterface("DfaceJSBridge"));
    }

    @Test
    public void theAppsOwnPagesGetTheJsBridge() {
        ShareWebViewActivity activity = open("http://m.alveria.cn/faq");
        assertNotNull(shadowOf((WebView) activity.findViewById(R.id.browser)).getJavascriptInterface("DfaceJSBridge"));
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheLocation() {
        WebView web = (WebView) open(api.server().url() + "/files/page.html").findViewById(R.id.browser);
        Map<String, Boolean> granted = new HashMap<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> granted.put(origin, allow);
        // The prompt is called directly on the chrome client with a recording callback; granted
        // maps each origin to the allow flag the client passed.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(api.server().url() + "/", callback);
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://m.alveria.cn/", callback);
        // assertEquals(false, …) compares Boolean objects, so a null (the callback was never
        // called for that origin) fails instead of passing.
        assertEquals(false, granted.get(api.server().url() + "/"));
        assertEquals(true, granted.get("http://m.alveria.cn/"));
    }

    @Test
    public void onlyTheAppsOwnPagesAreToldTheUserOnInit() {
        String page = api.server().url() + "/files/page.html";
        WebView foreign = (WebView) open(page).findViewById(R.id.browser);
        // onPageStarted is fed before the init link, as in a real load. If the page is still the
        // last loaded URL afterwards, no JavaScript was run in reply.
        shadowOf(foreign).getWebViewClient().onPageStarted(foreign, page, null);
        shadowOf(foreign).getWebViewClient().shouldOverrideUrlLoading(foreign, "dface://init?mode=1");
        assertEquals(page, shadowOf(foreign).getLastLoadedUrl());

        WebView own = (WebView) open("http://m.alveria.cn/faq").findViewById(R.id.browser);
        shadowOf(own).getWebViewClient().onPageStarted(own, "http://m.alveria.cn/faq", null);
        shadowOf(own).getWebViewClient().shouldOverrideUrlLoading(own, "dface://init?mode=1");
        // On the app's own page, the init link is answered by loading a javascript: URL that calls
        // dface_init.
        assertTrue(shadowOf(own).getLastLoadedUrl().startsWith("javascript:dface_init("));
    }
}
