// Stand-in for kale.sharelogin.ShareLoginLib (ShareLoginLib, JitPack-only): neither WeChat nor Weibo is reachable here, so no platform counts as installed and every share or sign-in ends in onError (no account is ever made up).
package kale.sharelogin;

import android.app.Activity;
import android.content.Context;

import kale.sharelogin.content.ShareContent;

public class ShareLoginLib {
    public static boolean isAppInstalled(Context context, Class<?> platform) {
        return false;
    }

    public static void doShare(Activity activity, String type, ShareContent content, ShareListener listener) {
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
