/*
 * Date helpers that all work in a calendar fixed to GMT+08:00 through getCalendar, whatever the
 * device's time zone. They format a Calendar or Date as dotted, dashed or "/Date(millis+0800)/"
 * strings. They parse "yyyyMMdd" or "yyyy-MM-dd" text into such a calendar, read the current month
 * and year, and map a date to a Chinese weekday name.
 */
package com.velralio.myelong.utils;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtils {

	/**
	 * 获得对应固定时区的当前Calendar，时区ID："GMT+08:00"
	 * 
	 * @return
	 */
	public static final Calendar getCalendar() {
		// A fresh instance is returned on each call, so callers can change it freely.
		return Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
	}

	/**
	 * 将date类型格式化
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static final String formatDate(Date date, String pattern) {
		long time = date.getTime();
		// Copying the instant into the GMT+08:00 calendar makes the formatted fields show that
		// zone's wall-clock time rather than the device's.
		Calendar calendar = CalendarUtils.getCalendar();
		calendar.setTimeInMillis(time);
		return (String) DateFormat.format(pattern, calendar);
	}

	/**
	 * 将calendar转为String格式的带"."的日期
	 * 
	 * @param calendar
	 * @return
	 */
	public static String formatDotDate(Calendar calendar) {
		StringBuilder sb = new StringBuilder();
		sb.append(calendar.get(Calendar.YEAR)).append(".");
		// Calendar.MONTH counts from 0, so index 2 becomes 3 and is padded to "03"; days are
		// already 1-based and only need padding, 5 becoming "05".
		if (calendar.get(Calendar.MONTH) + 1 < 10) {// 一位月份补0
			sb.append("0").append((calendar.get(Calendar.MONTH) + 1)).append(".");
		} else {
			sb.append((calendar.get(Calendar.MONTH) + 1)).append(".");
		}
		if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {// 一位日期补0
			sb.append("0").append(calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			sb.append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
		}
		return sb.toString();
	}

	/**
	 * 将calendar转为String格式的带横杠的日期
	 * 
	 * @param calendar
	 * @return
	 */
	public static String formatDashDate(Calendar calendar) {
		StringBuilder sb = new StringBuilder();
		sb.append(calendar.get(Calendar.YEAR)).append("-");
		// Same padding rule as formatDotDate, with "-" as the separator.
		if (calendar.get(Calendar.MONTH) + 1 < 10) {// 一位月份补0
			sb.append("0").append((calendar.get(Calendar.MONTH) + 1)).append("-");
		} else {
			sb.append((calendar.get(Calendar.MONTH) + 1)).append("-");
		}
		if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {// 一位日期补0
			sb.append("0").append(calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			sb.append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
		}
		return sb.toString();
	}

	/**
	 * 将calendar转为"/Date(毫秒数+0800)/"格式的字符串
	 * 
	 * @param calendar
	 * @return
	 */
	public static final String toJsonDate(Calendar calendar) {
		StringBuilder buf = new StringBuilder();
		// The "+0800" suffix is fixed text, added regardless of the calendar's own zone; 1000 ms
		// gives "/Date(1000+0800)/".
		buf.append("/Date(").append(calendar.getTimeInMillis()).append("+0800)/");
		return buf.toString();
	}

	/**
	 * 获取当前月份，月份从1开始计数,1-12
	 * 
	 * @return
	 */
	public static int getCurrentMonth() {
		// MONTH is 0-based, so adding 1 gives the 1 to 12 range.
		int month = getCalendar().get(Calendar.MONTH);
		return month + 1;
	}

	/**
	 * 获取当前年份
	 * 
	 * @return
	 */
	public static int getCurrentYear() {
		return getCalendar().get(Calendar.YEAR);
	}

	/**
	 * 解析yyyyMMdd\yyyy-MM-dd格式的日期为Calendar
	 * 
	 * @param _dateStr
	 * @return Calendar 失败返回null
	 */
	public static Calendar parseDate(String _dateStr) {
		// 是否是横杠格式
		SimpleDateFormat simpleDateFormat = null;
		// Any hyphen selects the dashed pattern; otherwise the text is read as eight compact
		// digits.
		if (_dateStr.contains("-")) {
			simpleDateFormat = MyElongUtils.createGmtDateFormat("yyyy-MM-dd");
		} else {
			simpleDateFormat = MyElongUtils.createGmtDateFormat("yyyyMMdd");
		}
		// 将解析结果设置到日历中
		Calendar mCalendar = CalendarUtils.getCalendar();
		try {
			mCalendar.setTime(simpleDateFormat.parse(_dateStr));
			return mCalendar;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据Date获取对应的星期几
	 * 
	 * @param date
	 * @return
	 */
	public static String getWeekdayName(Date date) {
		final String[] WEEK_MAP = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
		Calendar c = getCalendar();
		// A null date leaves the calendar at the current time, so the current weekday is returned.
		if (date != null)
			c.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK_MAP
		// from 0 ("周日") to 6 ("周六").
		int day = c.get(Calendar.DAY_OF_WEEK) - 1;
		if (day < 0)
			day = 0;
		return WEEK_MAP[day];
	}
}
