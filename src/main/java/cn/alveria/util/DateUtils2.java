/*
 * Date helpers for profile and chat screens. They turn "yyyy-MM-dd" birthdays into an age or a
 * zodiac sign name, and format millisecond timestamps as absolute or relative text. Every Calendar
 * and SimpleDateFormat here uses the default time zone and locale, and each call builds its own
 * formatter, so none is shared between threads. Relative formatting compares a time with a
 * supplied now through this class's year, day and yesterday checks. The chat-time and year-string
 * methods first pass the timestamp through TimeUtils.toMillis.
 */
package cn.alveria.util;

import android.text.TextUtils;

import cn.alveria.util.common.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils2 {

    /**
     * 计算年龄
     *
     * @param dateStr 日期，格式为 yyyy-MM-dd
     * @return 年龄
     */
    public static int getAge(String dateStr) {
        // Null, empty or unparsable input gives null here, so the age stays 0.
        Date birthday = parseDate(dateStr);
        int age = 0;
        if (birthday != null) {
            Calendar birthCal = Calendar.getInstance();
            birthCal.setTime(birthday);
            // Counts whole years: one less until this year's birthday has come. For example, a
            // birth date of 1990-12-31 gives 33 on any day of 2024 before December 31.
            age = ageFromYear(birthCal.get(Calendar.YEAR));
            Calendar now = Calendar.getInstance();
            // The age > 0 guard keeps the result from dropping below zero, for example for a birth
            // date later in the current year.
            if (age > 0 && (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH)))) {
                age--;
            }
        }
        return age;
    }

    /**
     * Returns null for null or empty text and for text that does not parse. SimpleDateFormat is
     * lenient by default, so "2024-02-30" becomes 2024-03-01 instead of failing.
     */
    private static Date parseDate(String dateStr) {
        if (!TextUtils.isEmpty(dateStr)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                return sdf.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Whole calendar years between the given year and now, clamped to 0 for negative or future
     * years; a year of 2030 gives 0 in 2024.
     */
    private static int ageFromYear(int year) {
        if (year < 0) return 0;
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        if (age < 0) return 0;
        return age;
    }

    /**
     * 格式化聊天消息时间
     *
     * @param timestamp 时间戳
     * @return 今年的显示格式类似于：05-12 12:40
     */
    public static String formatChatTime(long timestamp) {
        Date date = new Date(TimeUtils.toMillis(timestamp));
        SimpleDateFormat sdf;
        // Timestamps in the current year drop the year and seconds, as in "05-12 12:40"; other
        // years show the full date with seconds.
        if (isCurrentYear(TimeUtils.toMillis(timestamp))) {
            sdf = new SimpleDateFormat("MM-dd HH:mm");
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        return sdf.format(date);
    }

    /**
     * 格式化聊天时间，时间格式相对
     *
     * @param time 时间
     * @return 显示的时间
     */
    public static String formatChatTimeRelative(long time) {
        return formatRelativeDateTime(time, System.currentTimeMillis());
    }

    /**
     * 格式化相对时间，包含时间
     *
     * @param time 时间
     * @param now  现在的时间
     * @return 显示的时间
     */
    public static String formatRelativeDateTime(long time, long now) {
        // A time after now is not shown relatively; it gets the full date and minute.
        if (time > now) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
        }
        if (isSameYear(time, now)) {
            // isSameDay compares only the day of the year, which is enough here because the
            // same-year check has already passed.
            if (isSameDay(time, now)) {
                long diff = now - time;
                // Both divisions truncate, and hours are checked first. A 90-minute gap (5,400,000
                // ms) gives hours 1 and "1小时前". A 59-minute gap gives hours 0 and "59分钟前".
                // Anything under 60,000 ms returns "刚刚".
                long hours = diff / (1000 * 60 * 60);
                long minutes = diff / (1000 * 60);
                if (hours > 0) {
                    return hours + "小时前";
                }
                if (minutes > 0) {
                    return minutes + "分钟前";
                }
                return "刚刚";
            }
            // Within the same year but on an earlier day, the previous calendar day shows "昨天"
            // plus the clock time, and older days show month, day and time.
            if (isYesterday(time, now)) {
                return "昨天 " + new SimpleDateFormat("HH:mm").format(new Date(time));
            }
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
        }
        // Any other year shows the full date. With now on January 1, a time on December 31 lands
        // here, not in the yesterday branch.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * 格式化相对日期，不包含时间
     *
     * @param time 时间
     * @return 显示的时间
     */
    public static String formatRelativeDateNow(long time) {
        return formatRelativeDate(time, System.currentTimeMillis());
    }

    /**
     * 格式化相对日期，不包含时间
     *
     * @param time 时间
     * @param now  现在的时间
     * @return 显示的时间
     */
    public static String formatRelativeDate(long time, long now) {
        // Same decisions as formatRelativeDateTime but without the clock time: yesterday is just
        // "昨天", and older days show only the date.
        if (time > now) {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        }
        if (isSameYear(time, now)) {
            if (isSameDay(time, now)) {
                long diff = now - time;
                long hours = diff / (1000 * 60 * 60);
                long minutes = diff / (1000 * 60);
                if (hours > 0) {
                    return hours + "小时前";
                }
                if (minutes > 0) {
                    return minutes + "分钟前";
                }
                return "刚刚";
            }
            if (isYesterday(time, now)) {
                return "昨天";
            }
            return new SimpleDateFormat("MM-dd").format(new Date(time));
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * 是否是一年中的同一天
     *
     * @param time 一个时间
     * @param now  另一个时间
     * @return 是否是同一天
     */
    public static boolean isSameDay(long time, long now) {
        // Only the day-of-year fields are compared, not the years, so callers needing a true
        // same-date test check isSameYear first, as the relative formatters do.
        Calendar calA = Calendar.getInstance();
        calA.setTimeInMillis(time);
        Calendar calB = Calendar.getInstance();
        calB.setTimeInMillis(now);
        return calA.get(Calendar.DAY_OF_YEAR) == calB.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 是否为昨天
     *
     * @param time 昨天的时间
     * @param now  今天的时间
     * @return 是否为昨天
     */
    public static boolean isYesterday(long time, long now) {
        Calendar calA = Calendar.getInstance();
        calA.setTimeInMillis(time);
        Calendar calB = Calendar.getInstance();
        calB.setTimeInMillis(now);
        // Calendar.add rolls across the year boundary, so with now on January 1 the comparison is
        // against December 31, day 365 or 366.
        calB.add(Calendar.DAY_OF_YEAR, -1);
        return calA.get(Calendar.DAY_OF_YEAR) == calB.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 是否为同一年
     *
     * @param a 一个时间
     * @param b 另一个时间
     * @return 是否为相同年份
     */
    public static boolean isSameYear(long a, long b) {
        Calendar calA = Calendar.getInstance();
        calA.setTimeInMillis(a);
        Calendar calB = Calendar.getInstance();
        calB.setTimeInMillis(b);
        return calA.get(Calendar.YEAR) == calB.get(Calendar.YEAR);
    }

    /**
     * 是否是当前年份
     *
     * @param timestamp 时间戳
     * @return 是否是同一年
     */
    public static boolean isCurrentYear(long timestamp) {
        // Compares formatted year strings; both sides go through getYearString and so through
        // TimeUtils.toMillis.
        String dataYear = getYearString(timestamp);
        String currentYear = getYearString(System.currentTimeMillis());
        return dataYear.equals(currentYear);
    }

    /**
     * 获取时间戳的年份
     *
     * @param timeStamp 时间戳
     * @return 年份，格式like "2015"
     */
    public static String getYearString(long timeStamp) {
        Date date = new Date(TimeUtils.toMillis(timeStamp));
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy");
        return sdf.format(date);
    }

    /**
     * 获取时间戳的小时，24小时制
     *
     * @param timestamp 时间戳
     * @return 小时
     */
    public static int getHourOfDay(long timestamp) {
        // Hour 0 to 23 in the default time zone. Unlike the year helpers, this one uses the
        // timestamp as milliseconds without TimeUtils conversion.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取生日对应星座
     *
     * @return 星座
     */
    public static String getZodiacSign(String birthdayDate) {
        String zodiacSign = "";

        // Empty or unparsable input gives an empty string, not null.
        Date birthday = parseDate(birthdayDate);
        if (birthday != null) {
            zodiacSign = getZodiac(birthday);
        }
        return zodiacSign;
    }

    public static String getZodiac(Date birthday) {
        String zodiacSign = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(birthday);

        // Calendar.MONTH is zero-based, so 1 is added to get calendar month numbers. March 21
        // gives month 3, day 21, which matches the 白羊座 range.
        int month = cal.get(Calendar.MONTH) + 1;

        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Each branch covers the end of one month and the start of the next, with inclusive
        // bounds; the checks run in order and the first match wins.
        if ((month == 1 && day >= 21) || (month == 2 && day <= 19)) {
            zodiacSign = "水瓶座";
        } else if ((month == 2 && day >= 20) || (month == 3 && day <= 20)) {
            zodiacSign = "双鱼座";
        } else if ((month == 3 && day >= 21) || (month == 4 && day <= 20)) {
            zodiacSign = "白羊座";
        } else if ((month == 4 && day >= 21) || (month == 5 && day <= 21)) {
            zodiacSign = "金牛座";
        } else if ((month == 5 && day >= 22) || (month == 6 && day <= 21)) {
            zodiacSign = "双子座";
        } else if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
            zodiacSign = "巨蟹座";
        } else if ((month == 7 && day >= 23) || (month == 8 && day <= 23)) {
            zodiacSign = "狮子座";
        } else if ((month == 8 && day >= 24) || (month == 9 && day <= 23)) {
            zodiacSign = "处女座";
        } else if ((month == 9 && day >= 24) || (month == 10 && day <= 23)) {
            zodiacSign = "天秤座";
        } else if ((month == 10 && day >= 24) || (month == 11 && day <= 22)) {
            zodiacSign = "天蝎座";
        } else if ((month == 11 && day >= 23) || (month == 12 && day <= 21)) {
            zodiacSign = "射手座";
        } else if ((month == 12 && day >= 22) || (month == 1 && day <= 20)) {
            zodiacSign = "摩羯座";
        }
        return zodiacSign;
    }

    public static String formatFullDateTime(long time) {
        // Formats the raw millisecond value with no TimeUtils conversion, giving the full date
        // with seconds.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 转换一个yyyy-MM-dd格式的日期字符串为milis
     *
     * @param dataStr 日期字段
     * @return milis
     */
    public static long parseDateToMillis(String dataStr) {
        // Returns 0 when the text does not parse, so callers cannot tell a failure from the epoch
        // start.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long ret = 0;
        try {
            ret = sdf.parse(dataStr).getTime();
        } catch (ParseException e) {
          
        }
        return ret;
    }

    /**
     * 获取今天凌晨时间
     *
     * @return 今天凌晨时间milis
     */
    public static long getTodayStartMillis() {
        // Starts from the current instant and zeroes hour, minute, second and millisecond, giving
        // today's midnight in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

}
