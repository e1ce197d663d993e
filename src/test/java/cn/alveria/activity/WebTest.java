/*
 * Opens WebActivity through getWebActivityIntent on a file served by the API server and inspects
 * it through Robolectric's WebView shadow, which records loaded URLs and exposes the WebViewClient
 * and the "JsInterface" object. The first test checks that mode=0 in the URL hides the action bar,
 * that a tel: URL is taken over and sent to the dialer, and that a dface shop URL starts
 * SiteActivity and finishes the page. The second calls the bridge's hideMenuItems as the page
 * script would and checks the share sheet. The third checks that getUidSid answers only until a
 * page from elsewhere starts.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.stubs.server.ApiServerRule;

import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The in-app browser (WebActivity.getWebActivityIntent): it loads the page (mode=0 hides the
 * toolbar), hands "tel:" links to the dialer and turns dface://scheme/shop/{sid} into the shop's
 * page, closing itself. Its share sheet leaves out the items that the page hides (hideMenuItems).
 * Only the app's own pages get the user's data from the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * One server for the class; each test builds its own activity on a file it serves.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void loadsThePageAndHandlesAppLinks() {
        // The mode=0 query parameter is what the activity reads to hide its toolbar, checked below
        // through isShowing().
        String page = api.server().url() + "/files/seed/coffee.png?mode=0";
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                WebActivity.getWebActivityIntent(RuntimeEnvironment.getApplication(), page, "20001", null)).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        // The shadow keeps the last URL passed to the WebView, so equality shows the page URL was
        // loaded unchanged.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.getSupportActionBar().isShowing());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A true return means the client handled the URL itself and the WebView does not load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:021-63210000"));
        // getNextStartedActivity removes the intent it returns, so each later check reads the
        // intent of its own step.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-63210000", dial.getDataString());

        // The last path segment, 20002, must come out as the shopId extra.
        assertTrue(client.shouldOverrideUrlLoading(webView, "dface://scheme/shop/20002"));
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("20002", shop.getStringExtra("shopId"));
        assertTrue(activity.isFinishing());
    }

    /**
     * The qualifiers fix a 360×640 dp screen so the share sheet lays out and its items can be
     * found by their text.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theShareSheetLeavesOutTheItemsThePageHides() {
        String page = api.server().url() + "/files/seed/coffee.png";
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                WebActivity.getWebActivityIntent(RuntimeEnvironment.getApplication(), page, "20001", null)).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        // the page's DfaceJSBridge.call('hideMenuItems', 'friend,scene')
        ((WebActivity.WebViewJavaScript) shadowOf(webView).getJavascriptInterface("JsInterface"))
                .callInternal("hideMenuItems", "friend,scene");

        Finger.tap(activity.findViewById(R.id.action_web_share));
        // Advances the main looper's clock by a second, running tasks posted with delays up to
        // then, so the sheet is on screen before it is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Shown.text returns null when no shown view carries that text, so these two items must be
        // absent.
        assertNull(Shown.text(activity, "分享给脸脸好友"));
        assertNull(Shown.text(activity, "分享到现场"));
        Finger.tap(Shown.text(activity, "刷新"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The shadow counts reload() calls; exactly one shows the refresh item reloaded once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void aLinkedForeignPageGetsNothingFromTheBridge() {
        String page = api.server().url() + "/files/seed/coffee.png";
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                WebActivity.getWebActivityIntent(RuntimeEnvironment.getApplication(), page, "20001", null)).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        WebActivity.WebViewJavaScript js = (WebActivity.WebViewJavaScript) shadowOf(webView).getJavascriptInterface("JsInterface");
        // While the server's own page is loaded, the bridge returns data.
        assertNotNull(js.callInternal("getUidSid", null));

        // the user follows the page's link to another site
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://other.example/offer.html", null);
        // After onPageStarted reports a URL from another site, the same bridge object returns
        // null.
        assertNull(js.callInternal("getUidSid", null));
    }
}
