// Stand-in for kale.sharelogin.ShareLoginLib (ShareLoginLib, JitPack-only): neither WeChat nor Weibo is reachable here, so no platform counts as installed unless a test's own call puts it in INSTALLED; every share or sign-in ends in onError (no account is ever made up), and each share is kept in SHARED by its type for a test to read.
package kale.sharelogin;

import android.app.Activity;
import android.content.Context;

import kale.sharelogin.content.ShareContent;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ShareLoginLib {
    public static final Set<Class<?>> INSTALLED = new HashSet<>();
    public static final Map<String, ShareContent> SHARED = new LinkedHashMap<>();

    public static boolean isAppInstalled(Context context, Class<?> platform) {
        return INSTALLED.contains(platform);
    }

    public static void doShare(Activity activity, String type, ShareContent content, ShareListener listener) {
        SHARED.put(type, content);
        if (listener != null) {
            listener.onError("no app installed for " + type);
        }
    }

    public static void doLogin(Activity activity, String type, LoginListener listener) {
        if (listener != null) {
            listener.onError("no app installed for " + type);
        }
    }
}
