package cn.alveria.util;

import cn.alveria.util.common.TimeUtils;

/**
 * Time texts of list rows. Timestamps may be in seconds or milliseconds.
 */
public class DateFormatter {

    /**
     * Relative date, such as 今天 or 昨天, else the date.
     */
    public static String format(long timestamp) {
        return DateUtils2.formatRelativeDateNow(TimeUtils.toMillis(timestamp));
    }

    /**
     * Relative date with the time of day.
     */
    public static String formatTime(long timestamp) {
        return DateUtils2.formatChatTimeRelative(TimeUtils.toMillis(timestamp));
    }
}
