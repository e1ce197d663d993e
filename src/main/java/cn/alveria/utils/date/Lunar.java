package cn.alveria.utils.date;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 农历：给定公历日期所在的农历年的生肖（按农历新年划分，如2020-01-24属猪，2020-01-25属鼠）
 */
public class Lunar {

	private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};

	private final int cycleYear;

	public Lunar(Calendar calendar) {
		ChineseCalendar chinese = new ChineseCalendar(calendar.getTime());
		// 干支纪年中的第几年，1为甲子（鼠年）
		cycleYear = chinese.get(ChineseCalendar.YEAR);
	}

	public String animalsYear() {
		return ANIMALS[(cycleYear - 1) % 12];
	}
}
