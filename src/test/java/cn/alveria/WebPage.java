package cn.alveria;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.alveria.module.web.view.WebActivity;

import org.robolectric.Robolectric;

/**
 * A web page that a route opened in the in-app web screen (/web): the URL its WebView loads (the
 * WebView fetches nothing under Robolectric).
 */
public final class WebPage {
    private WebPage() {
    }

    /**
     * The web screen that the caller started, built as Android starts it.
     * Screens started before it are passed over (an earlier web screen, resumed before the app's
     * login state is known, may have started the login page).
     */
    public static WebActivity opened(Activity caller) {
        Intent started = shadowOf(caller).getNextStartedActivity();
        while (started != null && !WebActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(caller).getNextStartedActivity();
        }
        assertNotNull(started);
        return Robolectric.buildActivity(WebActivity.class, started).setup().get();
    }

    /** The URL that the web screen loads. */
    public static String url(WebActivity web) {
        return web.getWebView().getUrl();
    }
}
