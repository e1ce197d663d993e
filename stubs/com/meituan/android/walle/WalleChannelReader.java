// Stand-in for com.meituan.android.walle.WalleChannelReader (Meituan Walle channel reader, not served on Maven Central): it reads no channel from the APK, so, like the library on an APK without channel info, getChannel(context) answers null and getChannel(context, defaultChannel) the default given.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
