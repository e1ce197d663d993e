// Stand-in for cn.jpush.android.api.JPushInterface (JPush Android client, not served): no push service runs, so there is no registration id and aliases are only kept locally.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debugMode;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Null: this client never registers with a push server. */
    public static String getRegistrationID(Context context) {
        return null;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }
}
