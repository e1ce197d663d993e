package cn.alveria.share;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

public class ShareHelper {

    /**
     * Uses an empty default channel.
     */
    public static String getChannel(final Context context) {
        return getChannelOrDefault(context, "");
    }

    /**
     * All work is done by WalleChannelReader.getChannel, which receives the context and the default channel unchanged.
     */
    public static String getChannelOrDefault(final Context context, final String defaultChannel) {
        return WalleChannelReader.getChannel(context, defaultChannel);
    }
}
