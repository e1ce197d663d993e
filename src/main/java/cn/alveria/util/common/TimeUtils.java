/*
 * Converts timestamps between seconds and milliseconds: values of 10,000,000,000 or more count as
 * milliseconds, smaller ones as seconds.
 */
package cn.alveria.util.common;

public class TimeUtils {

    public static long toSeconds(long timestamp) {
        if (timestamp >= 10_000_000_000L) {
            return timestamp / 1000;
        } else {
            return timestamp;
        }
    }

    public static long toMillis(long timestamp) {
        if (timestamp < 10_000_000_000L) {
            return timestamp * 1000;
        } else {
            return timestamp;
        }
    }

}
