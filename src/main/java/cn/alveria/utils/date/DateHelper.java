/*
 * Formats and parses times as Chinese strings: fixed patterns, relative ages such as hours or days
 * ago, and chat labels such as yesterday or a weekday. Each method builds its own
 * SimpleDateFormat, so no formatter is shared between threads. The current instant comes from
 * Globals.getCurrentOffsetTime(). Parse failures are caught and printed, and the method returns 0,
 * the input, or an empty string instead.
 */
package cn.alveria.utils.date;

import cn.alveria.utils.Globals;
import cn.alveria.utils.string.StringHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper {
	public final static String DATE_FORMAT_SIMPLE			 = "yyyyMMddHHmmss";
	private final static String DATE_FORMAT_DEFAULT			 = "yyyy年MM月dd日 HH时mm分ss秒";
	/**
	 * The colon after HH is a full-width character, and DATE_COUPON_FROM_SERVER has the same one,
	 * so parsed text must contain it there.
	 */
	private static final String DATE_FORMAT_BAIDU_LOCTION	 = "yyyy-MM-dd HH：mm:ss";
	private final static String DATE_FORMAT_ZONETIME		 = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	public final static String DATE_COUPON_FROM_SERVER		 = "yyyy-MM-dd HH：mm";
	public static final String DATE_BIRTHDAY					= "yyyy-MM-dd";
	public static final long ONE_MINUTE						= 1000L * 60;
	public static final long FIVE_MINUTES					= 1000L * 60 * 5;
	public static final long ONE_SECOND						= 1000L;
	public static final long ONE_DAY						= 1000L * 60 * 60 * 24;
	public static final long ONE_HOUR						= 1000L * 60 * 60;
	public static final String DATE_WEIBO_FORMAT_DEFAULT	= "yyyy年MM月dd日 HH时mm分ss秒";

	public DateHelper() {
	}

	public static String getCurrentDate() {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_DEFAULT);
		return sdf.format(new Date(Globals.getCurrentOffsetTime()));
	}

	public static String getCurrentDate(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(Globals.getCurrentOffsetTime()));
	}

	/**
	 * A null string, or one that does not match the pattern, gives 0, which is the same value as
	 * the epoch.
	 */
	public static long parseTime(String timeStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_DEFAULT);
		long result = 0;
		try {
			result = sdf.parse(timeStr).getTime();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return result;
	}

	public static long parseTime(String timeStr, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		long result = 0;
		try {
			result = sdf.parse(timeStr).getTime();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Today gives only the time, one day back gives 昨天, two or three days give the weekday, and
	 * older messages give month and day, with the year only when it differs; each is followed by
	 * 上午/下午 and a 12-hour clock. A message in the future returns the input unchanged.
	 */
	public static String parseMessageTime(String timeStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_DEFAULT);
		String ret = timeStr;

		try {
			Calendar curCalendar = Calendar.getInstance();
			curCalendar.setTime(new Date());

			int curYear = curCalendar.get(Calendar.YEAR);
			int curWeek = curCalendar.get(Calendar.DAY_OF_WEEK);

			Date msgDate = sdf.parse(timeStr);
			Calendar msgCalendar = Calendar.getInstance();
			msgCalendar.setTime(msgDate);

			int msgAM = msgCalendar.get(Calendar.AM_PM);
			int msgHour = msgCalendar.get(Calendar.HOUR);
			int msgMinute = msgCalendar.get(Calendar.MINUTE);

			// Days are counted between local calendar dates, so leap years are taken into account.
			long deltaDay = localDayNumber(curCalendar) - localDayNumber(msgCalendar);
			StringBuilder sb = new StringBuilder();
			if ( deltaDay >= 0 ) {
				if ( deltaDay == 0 ) {
				} else if ( deltaDay == 1 ) {
					sb.append("昨天");
				} else if ( deltaDay < 4 ) {
					int week = msgCalendar.get(Calendar.DAY_OF_WEEK);
					switch (week) {
						case Calendar.SUNDAY:
							sb.append("星期日");
							break;
						case Calendar.MONDAY:
							sb.append("星期一");
							break;
						case Calendar.TUESDAY:
							sb.append("星期二");
							break;
						case Calendar.WEDNESDAY:
							sb.append("星期三");
							break;
						case Calendar.THURSDAY:
							sb.append("星期四");
							break;
						case Calendar.FRIDAY:
							sb.append("星期五");
							break;
						case Calendar.SATURDAY:
							sb.append("星期六");
							break;
					}
				} else {
					int year = msgCalendar.get(Calendar.YEAR);
					int month = msgCalendar.get(Calendar.MONTH);
					int day = msgCalendar.get(Calendar.DAY_OF_MONTH);

					if ( year != curYear ) {
						sb.append(year).append("年");
					}
					if ( (month + 1) < 10 ) {
						sb.append("0");
					}
					sb.append(month + 1).append("月");
					if ( day < 10 ) {
						sb.append("0");
					}
					sb.append(day).append("日");
				}

				// A message two days back on a Monday at 13:05 gives 星期一 下午 01:05, while one from
				// today at 9:30 gives 上午 09:30 with no leading space.
				if ( deltaDay != 0 ) {
					sb.append(" ");
				}
				if ( msgAM == 0 ) {
					sb.append("上午");
				} else {
					sb.append("下午");
				}
				sb.append(" ");
				if ( msgHour < 10 ) {
					sb.append("0");
				}
				sb.append(msgHour).append(":");
				if ( msgMinute < 10 ) {
					sb.append("0");
				}
				sb.append(msgMinute);
				ret = sb.toString();
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}

		return ret;
	}

	public static String parseZoneTime(String dateStr) {
		// The quoted Z is a literal, not a zone, so the text is parsed in the default zone before
		// it becomes a relative phrase.
		SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT_ZONETIME);
		String ret = dateStr;
		try {
			Date dt = f.parse(dateStr);
			ret = DateHelper.parseLong(dt.getTime());
		} catch ( Exception e ) {
			e.printStackTrace();
		}

		return ret;
	}

	public static String parseLong(long longDate) {
		return parseLong("" + longDate);
	}

	public static String parseLong(String longStr) {
		long rt = 0;
		String date = getCurrentDate();

		try {
			rt = getTimeFrom1970(longStr);

			// A negative elapsed time, meaning the input lies after now, falls back to the full
			// current date.
			if ( rt < 0 ) {
				return date;
			} else {
				// Months count as 30 days and years as 365: 45 days gives 45/30 = 1, so 1月前, and
				// 5,400,000 ms gives day 0 and hour 1, so 1小时前.
				long day = rt / (1000 * 60 * 60 * 24);
				long hour = rt / (1000 * 60 * 60);
				long minute = rt / (1000 * 60);
				if ( day == 0 ) {
					if ( hour > 0 ) {
						date = hour + "小时前";
					} else {
						date = minute + "分钟前";
					}
				} else if ( day == 1 ) {
					date = "昨天";
				} else if ( day == 2 ) {
					date = "前天";
				} else if ( day < 30 ) {
					date = day + "天前";
				} else if ( day < 365 ) {
					date = (day / 30) + "月前";
				} else {
					date = (day / 365) + "年前";
				}
			}

		} catch ( Exception e ) {
			e.printStackTrace();

		}
		return date;
	}

	/**
	 *
	 * @param longStr
	 *            input time in seconds or milliseconds
	 * @return the interval time between current time and input time
	 */
	public static long getTimeFrom1970(String longStr) {
		long longTimeInputSec = 0;
		try {

			longTimeInputSec = Long.parseLong(longStr);
		} catch ( Exception e ) {

		}

		// The unit is chosen by comparing the input with 900 times the current offset time. A
		// larger input is divided by 1000 before subtracting. Otherwise, if 900 times the input is
		// greater than now, the absolute difference is returned; in every other case the input is
		// multiplied by 1000. An unparsable string leaves 0 and returns the current offset time
		// itself.
		return longTimeInputSec > Globals.getCurrentOffsetTime() * 900L
				? Globals.getCurrentOffsetTime() - longTimeInputSec / 1000L
				// the input time is in milliseconds
				: Globals.getCurrentOffsetTime() - 900L * longTimeInputSec < 0L
						? Math.abs(Globals.getCurrentOffsetTime() - longTimeInputSec)
						: Globals.getCurrentOffsetTime() - longTimeInputSec * 1000L;
	}

	public static String parseTime(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_DEFAULT);
		return sdf.format(date);
	}

	public static String parseTime(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		// Under Locale.CHINA, %tA gives the Chinese weekday name and %tp the Chinese morning or
		// afternoon marker, while %tT is 24-hour time in the default zone.
		java.util.Formatter ft = new java.util.Formatter(Locale.CHINA);
		return ft.format("%1$tY年%1$tm月%1$td日%1$tA，%1$tT %1$tp", cal).toString();
	}

	/**
	 *
	 * @param difference
	 *            in milliseconds
	 */
	public static boolean isWithin(long request, long response, long difference) {
		// The bound is inclusive: request 1000, response 1500 and difference 500 give true.
		return Math.abs(request - response) <= difference;
	}

	/**
	 * "2016-06-13T10:30:00Z" 转换为本地时间
	 */
	public static String parseLocalDate(String timeStr, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		String ret = timeStr;
		try {
			Date serverDate = sdf.parse(timeStr);
			// Shifts a GMT wall time to local time: with a UTC+8 default zone, 10:30 in the input
			// comes out as 18:30.
			long newNowTime = serverDate.getTime() + getDiffTimeZoneRawOffset();
			sdf.setTimeZone(TimeZone.getDefault());
			ret = sdf.format(new Date(newNowTime));
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return ret;
	}

	private static long localDayNumber(Calendar c) {
		// Adding the zone and DST offsets makes day numbers change at local midnight, not at GMT
		// midnight.
		long local = c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
		long day = local / ONE_DAY;
		// Division rounds toward zero, so a negative value that is not a whole day is stepped down
		// to its floor: local −1 ms gives day −1, not 0.
		return (local < 0 && local % ONE_DAY != 0) ? day - 1 : day;
	}

	// Offset of the default time zone from GMT, in milliseconds
	private static int getDiffTimeZoneRawOffset() {
		// getRawOffset leaves out daylight saving, so during DST this differs from the zone's
		// actual offset; the GMT term subtracts 0.
		return TimeZone.getDefault().getRawOffset() - TimeZone.getTimeZone("GMT0").getRawOffset();
	}

	public static String getWeiboTime(String timeStr) {
		String timeRet;
		try {
			// Uses the deprecated Date(String) parser; text it cannot read throws, and the input
			// is returned unchanged.
			Date date = new Date(timeStr);
			SimpleDateFormat myTimeFormat = new SimpleDateFormat(DATE_FORMAT_DEFAULT);
			timeRet = myTimeFormat.format(date);
		} catch ( Exception e ) {
			e.printStackTrace();
			timeRet = timeStr;
		}

		return timeRet;
	}

	public static String getAge(String birthDay) {
		String age = "";
		// A birthday that fails StringHelper.isValidate, or does not parse as yyyy-MM-dd, gives an
		// empty string.
		if ( StringHelper.isValidate(birthDay) ) {
			int age1 = 0;

			try {
				SimpleDateFormat sdf = new SimpleDateFormat(DATE_BIRTHDAY);
				Date curDate = sdf.parse(birthDay);
				Calendar calendar = Calendar.getInstance();
				int mCurYear = calendar.get(Calendar.YEAR);
				// The year difference, one less until this year's birthday has come.
				age1 = mCurYear - curDate.getYear() - 1900;
				// With 24 years between the two years, but today's day 10 before the birth day 15
				// in the same month, the age becomes 23.
				if (calendar.get(Calendar.MONTH) < curDate.getMonth()
						|| (calendar.get(Calendar.MONTH) == curDate.getMonth()
						&& calendar.get(Calendar.DAY_OF_MONTH) < curDate.getDate())) {
					age1--;
				}
				age = Integer.toString(age1);
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		return age;
	}
}
