// Stand-in for com.umeng.update.UmengUpdateAgent (Umeng update SDK, discontinued): the update service is gone, so every check answers "no new version" (status 1) and nothing pops up.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    static final int STATUS_NO_UPDATE = 1;
    private static UmengUpdateListener listener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(STATUS_NO_UPDATE, null);
        }
    }

    public static void forceUpdate(Context context) {
        update(context);
    }
}
