/*
 * Handles a route by opening the system app-details settings page for this app's package. It then
 * reports the result to the callback, which may be null.
 */
package cn.alveria.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.alveria.component.router.Request;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.interceptor.Navigator;

/**
 * Opens the system settings page of this app (permissions and so on).
 */
public class AppSettingsHandler implements Navigator {
    @Override
    public void navigate(Context context, Request request, RouteCallback callback) {
        // The "package" URI with this app's package name selects which app's details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        // Success means only that the settings activity was started.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
