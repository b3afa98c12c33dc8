/*
 * Calendar helpers that parse, format and compare dates by year, month and day, and give Chinese
 * weekday or today/tomorrow labels. Calendars start from CalendarUtils.getDayStartNow and are then
 * overwritten. getCurrentCalendar shifts its result by a static mock offset when the static flag
 * is set.
 */
package com.velralio.android.minsu.utils;

import android.annotation.SuppressLint;

import com.velralio.lib.ui.view.calendar.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

	static {
		// 常用的日期格式
		String[] formats = {"yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyyMMdd"};
	}

	/**
	 * Static, so enabling it shifts getCurrentCalendar for every caller by mockTimeOffset.
	 */
	public static boolean mockTimeEnabled;
	/**
	 * 模拟时间的偏移量，单位ms
	 */
	public static long mockTimeOffset;

	public static Calendar getCurrentCalendar() {
		Calendar now = CalendarUtils.getDayStartNow();
		// Strict mode makes out-of-range field values throw when the calendar recomputes instead
		// of rolling over; an offset of 86,400,000 ms moves the result one day ahead.
		now.setLenient(false);
		if(mockTimeEnabled)
			now.setTimeInMillis(now.getTimeInMillis()+mockTimeOffset);
		return now;
	}

	/**
	 * java.text.SimpleDateFormat.parse比较宽松，对于无效日期也能表现的很好计算和容错。<br>
	 * 比如yyyy-MM-dd格式的字符串2012-02-31。<br>
	 * 输入：2012-02-31<br>
	 * 输出：2012-03-02<br>
	 * 为了使得返回的Calendar对象在这种情况下会报错，特设置Calendar和SimpleDateFormat为set('lienient',
	 * false)模式<br>
	 * 
	 * @param dateTimeString
	 * @return 返回的Calendar对象在dateTimeString非法情况下也适用，因此调用该方法以后无需再调用Calendar对象的setLienient
	 * @throws IllegalArgumentException
	 *             如果字符串不能被模式format匹配或者不能转换成合法时间，方法将抛出异常
	 */
	@SuppressLint("SimpleDateFormat")
	public static Calendar parseCalendar(String dateTimeString, String format) {
		try {
			// Locale.US fixes the parsing symbols regardless of the device locale.
			SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
			sdf.setLenient(false);
			Date date = sdf.parse(dateTimeString);

			Calendar cal = CalendarUtils  .getDayStartNow();
			cal.setLenient(false);
			// Only the parsed instant is kept; the starting calendar's fields are all replaced.
			cal.setTimeInMillis(date.getTime());

			return cal;
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * 返回今日对应的中文星期的字符串<br>
	 * 例如周四
	 * 
	 * @param cal
	 * @return
	 */
	public static String getChineseWeekday(Calendar cal) {
		if (cal == null)
			throw new IllegalArgumentException();

		int day = cal.get(Calendar.DAY_OF_WEEK);
		switch (day) {
			case Calendar.SUNDAY:
				return "周日";
			case Calendar.MONDAY:
				return "周一";
			case Calendar.TUESDAY:
				return "周二";
			case Calendar.WEDNESDAY:
				return "周三";
			case Calendar.THURSDAY:
				return "周四";
			case Calendar.FRIDAY:
				return "周五";
			case Calendar.SATURDAY:
				return "周六";
		}

		throw new NullPointerException();
	}

	/**
	 * 比较两个日期相差n天<br>
	 * 传进来的Calendar的时分秒被忽略，只按年、月、日计算
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static int daysBetween(Calendar a, Calendar b) {
		// 忽略Calendar的时分秒等影响
		Calendar ca = CalendarUtils.getDayStartNow();
		// Rebuilding both days at midnight with zero milliseconds drops the time of day, so 23:59
		// and 00:01 the next day count as 1. Math.abs makes order irrelevant, and 172,800,000 /
		// 86,400,000 gives 2 for days two apart.
		ca.set(a.get(Calendar.YEAR), a.get(Calendar.MONTH), a.get(Calendar.DATE), 0, 0, 0);
		ca.set(Calendar.MILLISECOND, 0);
		Calendar cb = CalendarUtils.getDayStartNow();
		cb.set(b.get(Calendar.YEAR), b.get(Calendar.MONTH), b.get(Calendar.DATE), 0, 0, 0);
		cb.set(Calendar.MILLISECOND, 0);

		// 计算相差的时间差
		long diffTime = Math.abs(ca.getTimeInMillis() - cb.getTimeInMillis());
		// 计算相差的天数
		return (int) (diffTime / (24 * 60 * 60 * 1000) );
	}

	public static class WeekendHolidayBean {
	}

	public static String getRelativeDayName(Calendar d) {
		// Today and tomorrow replace the weekday label, while a day two ahead keeps its weekday;
		// adding one DATE rolls across month and year ends. A null d throws
		// IllegalArgumentException from getChineseWeekday.
		String name = getChineseWeekday(d);
		if (compareDates(d, CalendarUtils.getDayStartNow()) == 0)
			name = "今天";
		else {
			Calendar tomorrow = CalendarUtils.getDayStartNow();
			tomorrow.add(Calendar.DATE, 1);
			if (compareDates(d, tomorrow) == 0)
				name = "明天";
		}
		return name;
	}

	/**
	 * 格式化日历
	 * @param cal
	 * @param format
	 * @return
	 */
	public static String formatCalendar(Calendar cal, String format){
		if(cal == null)
			return "";
		
		Date date = cal.getTime();
		// A new formatter is made on each call because SimpleDateFormat keeps mutable state and is
		// not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat(format,Locale.CHINA);
		return sdf.format(date);
	}

	/**
	 * 比较两个Calendar的年、月、日字段。 <br>
	 */
	public static int compareDates(Calendar c1, Calendar c2) {// 忽略时分秒影响

		// The first differing field of year, month and day decides the result: with the same year,
		// month 5 against month 3 gives 1 whatever the days are.
		if (c1.get(Calendar.YEAR) > c2.get(Calendar.YEAR))
			return 1;
		if (c1.get(Calendar.YEAR) < c2.get(Calendar.YEAR))
			return -1;

		if (c1.get(Calendar.MONTH) > c2.get(Calendar.MONTH))
			return 1;
		if (c1.get(Calendar.MONTH) < c2.get(Calendar.MONTH))
			return -1;

		if (c1.get(Calendar.DATE) > c2.get(Calendar.DATE))
			return 1;
		if (c1.get(Calendar.DATE) < c2.get(Calendar.DATE))
			return -1;

		return 0;// same
	}

	/**
	 * 返回两个时间的差值
	 * 
	 * @param start
	 *            开始时间
	 * @param end
	 *            结束时间
	 * @param format
	 *            格式化字符串
	 * @return startTime与endTime之间的间隔天数
	 */
	public static int daysBetweenStrings(String start, String end, String format) {
		// Null inputs give 0; a string that fails strict parsing throws IllegalArgumentException
		// from parseCalendar.
		if (start == null || end == null)
			return 0;

		Calendar startTmp = DateTimeUtils.parseCalendar(start, format);
		Calendar endTmp = DateTimeUtils.parseCalendar(end, format);
		return DateTimeUtils.daysBetween(startTmp, endTmp);
	}
}
