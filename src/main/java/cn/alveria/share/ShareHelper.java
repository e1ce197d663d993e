package cn.alveria.share;

import android.content.Context;

import com.d.a.a.g_2;

public class ShareHelper {

    /**
     * Uses an empty extra text.
     */
    public static String getShareUrl(final Context context) {
        return getShareUrlWithText(context, "");
    }

    /**
     * All work is done by g_2.a, which receives the context and the extra text unchanged.
     */
    public static String getShareUrlWithText(final Context context, final String extra) {
        return g_2.a(context, extra);
    }
}
