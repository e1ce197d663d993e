package cn.alveria.share;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

public class ShareHelper {

    /**
     * Uses an empty extra text.
     */
    public static String getShareUrl(final Context context) {
        return getShareUrlWithText(context, "");
    }

    /**
     * All work is done by WalleChannelReader.getChannel, which receives the context and the extra text unchanged.
     */
    public static String getShareUrlWithText(final Context context, final String extra) {
        return WalleChannelReader.getChannel(context, extra);
    }
}
