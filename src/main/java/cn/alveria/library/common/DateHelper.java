/*
 * Static date helpers: a yyyy-MM-dd birthday string gives an age or a zodiac sign name, and a
 * timestamp gives a relative-time label, an HH:mm time or a full date. The int overloads take
 * seconds and the long ones take epoch milliseconds. Every call builds its own SimpleDateFormat
 * with the default locale and time zone. An empty or unparseable birthday gives age 0 or an empty
 * sign.
 */
package cn.alveria.library.common;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The type Date helper.
 */
public class DateHelper {

    /**
     * SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over instead
     * of failing to parse.
     */
    private static final String BIRTHDAY_FORMAT = "yyyy-MM-dd";

    /**
     * The constant ONE_MINUTE.
     */
    public static final long ONE_MINUTE = 60 * 1000;
    /**
     * The constant ONE_HOUR.
     */
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    /**
     * The constant ONE_DAY.
     */
    public static final long ONE_DAY = 24 * ONE_HOUR;

    private static final int DEFAULT_AGE = 0;
    private static final String DEFAULT_INTERVAL_TIME = "刚刚";

    /**
     * Gets age.
     *
     * @param birthday the birthday
     * @return the age
     */
    public static int getAge(String birthday) {
        // Subtracts the birth year from the current year, then takes one off if this year's
        // birthday is still ahead. For example, a year difference of 24, with current month 3 and
        // birth month 8, gives 23.
        int age = DEFAULT_AGE;
        Date date = getBirthdayDate(birthday);
        if (date != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            age = getAge(c.get(Calendar.YEAR));
            Calendar now = Calendar.getInstance();
            // The age > 0 guard keeps someone born in the current year at 0 rather than -1.
            if (age > 0 && (now.get(Calendar.MONTH) < c.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == c.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < c.get(Calendar.DAY_OF_MONTH)))) {
                age--;
            }
        }
        return age;
    }

    /**
     * Returns null for an empty or unparseable string, after printing the parse error.
     */
    private static Date getBirthdayDate(String birthday) {
        Date date = null;
        if (!TextUtils.isEmpty(birthday)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(BIRTHDAY_FORMAT);
                date = sdf.parse(birthday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    private static int getAge(int year) {
        int age = DEFAULT_AGE;
        if (year >= 0) {
            // A birth year after the current one gives a negative difference, which is clamped to
            // DEFAULT_AGE.
            age = Calendar.getInstance().get(Calendar.YEAR) - year;
            if (age < 0) {
                age = DEFAULT_AGE;
            }
        }
        return age;
    }

    /**
     * Gets interval time.
     *
     * @param time the time
     * @return the interval time
     */
    public static String getIntervalTime(int time) {
        // The long literal makes the multiplication 64-bit, so large second counts do not overflow
        // int.
        return getIntervalTime(time * 1000l);
    }

    /**
     * Gets interval time.
     *
     * @param time the time
     * @return the interval time
     */
    public static String getIntervalTime(long time) {
        // Compares the time with now and picks the coarsest bucket that applies. 90 minutes ago
        // gives days 0 and hours 1, so an hours label. 50 hours gives days 2. 45 days gives 45 /
        // 30 = 1 month, and 800 days gives 800 / 365 = 2 years. Days count whole 24-hour spans,
        // not calendar days. A time less than a minute ago, now or in the future returns
        // DEFAULT_INTERVAL_TIME.
        String result = DEFAULT_INTERVAL_TIME;

        long interval = System.currentTimeMillis() - time;
        if (interval > 0) {
            int days = (int) (interval / ONE_DAY);
            int hours = (int) (interval / ONE_HOUR);
            int minutes = (int) (interval / ONE_MINUTE);
            if (days == 0) {
                // 小于1天
                if (hours > 0) {
                    result = hours + "小时前";
                } else if (minutes > 0) {
                    result = minutes + "分钟前";
                } else {
                    result = DEFAULT_INTERVAL_TIME;
                }
            } else if (days == 1) {
                result = "昨天";
            } else if (days == 2) {
                result = "前天";
            } else if (days < 30) {
                result = days + "天前";
            } else if (days < 365) {
                result = (days / 30) + "月前";
            } else {
                result = (days / 365) + "年前";
            }
        }
        return result;
    }

    /**
     * Gets time.
     *
     * @param time the time
     * @return the time
     */
    public static String getTime(int time) {
        return getTime(time * 1000l);
    }

    /**
     * Gets date.
     *
     * @param time the time
     * @return the date
     */
    public static String getDate(int time) {
        return getDate(time * 1000l);
    }

    /**
     * Gets time.
     *
     * @param time the time
     * @return the time
     */
    public static String getTime(long time) {
        Date date = new Date(time);
        // HH gives a 24-hour clock in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * Gets date.
     *
     * @param time the time
     * @return the date
     */
    public static String getDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }

    /**
     * Gets constellation.
     *
     * @param birthday the birthday
     * @return the constellation
     */
    public static String getConstellation(String birthday) {
        String result = "";

        Date date = getBirthdayDate(birthday);
        if (date != null) {
            result = getConstellation(date);
        }

        return result;
    }

    /**
     * Gets constellation.
     *
     * @param date the date
     * @return the constellation
     */
    public static String getConstellation(Date date) {
        String constellation = "";

        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // Calendar.MONTH is zero-based, which is why 1 is added. Each sign runs from a day in one
        // month to a day in the next, and the twelve branches together cover every valid month and
        // day, so the empty default is never returned. At a boundary, month 1 day 20 fails the
        // first test (day >= 21) and falls through to the last branch.
        final int monthOfYear = c.get(Calendar.MONTH) + 1;
        final int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        if ((monthOfYear == 1 && dayOfMonth >= 21)
                || (monthOfYear == 2 && dayOfMonth <= 19)) {
            constellation = "水瓶座";
        } else if ((monthOfYear == 2 && dayOfMonth >= 20)
                || (monthOfYear == 3 && dayOfMonth <= 20)) {
            constellation = "双鱼座";
        } else if ((monthOfYear == 3 && dayOfMonth >= 21)
                || (monthOfYear == 4 && dayOfMonth <= 20)) {
            constellation = "白羊座";
        } else if ((monthOfYear == 4 && dayOfMonth >= 21)
                || (monthOfYear == 5 && dayOfMonth <= 21)) {
            constellation = "金牛座";
        } else if ((monthOfYear == 5 && dayOfMonth >= 22)
                || (monthOfYear == 6 && dayOfMonth <= 21)) {
            constellation = "双子座";
        } else if ((monthOfYear == 6 && dayOfMonth >= 22)
                || (monthOfYear == 7 && dayOfMonth <= 22)) {
            constellation = "巨蟹座";
        } else if ((monthOfYear == 7 && dayOfMonth >= 23)
                || (monthOfYear == 8 && dayOfMonth <= 23)) {
            constellation = "狮子座";
        } else if ((monthOfYear == 8 && dayOfMonth >= 24)
                || (monthOfYear == 9 && dayOfMonth <= 23)) {
            constellation = "处女座";
        } else if ((monthOfYear == 9 && dayOfMonth >= 24)
                || (monthOfYear == 10 && dayOfMonth <= 23)) {
            constellation = "天秤座";
        } else if ((monthOfYear == 10 && dayOfMonth >= 24)
                || (monthOfYear == 11 && dayOfMonth <= 22)) {
            constellation = "天蝎座";
        } else if ((monthOfYear == 11 && dayOfMonth >= 23)
                || (monthOfYear == 12 && dayOfMonth <= 21)) {
            constellation = "射手座";
        } else if ((monthOfYear == 12 && dayOfMonth >= 22)
                || (monthOfYear == 1 && dayOfMonth <= 20)) {
            constellation = "摩羯座";
        }
        return constellation;
    }
}
