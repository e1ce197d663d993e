/*
 * Handles a route by opening this app's page through a market: URI, then tells the callback, if
 * one is given, whether an activity could be started.
 */
package cn.alveria.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.alveria.component.router.Request;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.interceptor.Navigator;

/**
 * Opens this app's page in the app market; reports an error when no market app is installed.
 */
public class MarketHandler implements Navigator {
    @Override
    public void navigate(Context context, Request request, RouteCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles the market URI, so the error goes to the callback instead
            // of escaping.
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
