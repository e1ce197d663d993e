// Stand-in for cn.jpush.android.ups.JPushUPSManager (JPush Android client, not served): registration fails (no push service here) and unregistration succeeds, each reported at once.
package cn.jpush.android.ups;

import android.content.Context;

public class JPushUPSManager {
    /** Return code of a registration that could not reach a push service. */
    public static final int RESULT_NO_SERVICE = -1;

    public static void registerToken(Context context, String appId, String appKey, String appSecret, UPSRegisterCallBack callback) {
        if (callback != null) {
            callback.onResult(new TokenResult(null, RESULT_NO_SERVICE));
        }
    }

    public static void unRegisterToken(Context context, UPSUnRegisterCallBack callback) {
        if (callback != null) {
            callback.onResult(new TokenResult(null, 0));
        }
    }
}
