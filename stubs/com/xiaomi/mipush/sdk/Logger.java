// Stand-in for com.xiaomi.mipush.sdk.Logger (MiPush SDK, not served): keeps the app's log sink; this client logs nothing to it.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    public static void setLogger(Context context, LoggerInterface logger) {
        if (logger != null) {
            logger.setTag(context.getPackageName());
        }
    }
}
