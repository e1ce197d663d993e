/*
 * Shortens titles longer than 14 characters to their first 13 plus "...", so a 20-character title
 * becomes 16 characters.
 */
package cn.alveria.module.post.text;

import android.text.TextUtils;

public class TitleTruncator {
    public static String truncate(String s) {
        if (!TextUtils.isEmpty(s) && s.length() > 14) {
            return s.substring(0, 13) + "...";
        }
        return s;
    }
}
