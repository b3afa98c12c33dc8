/*
 * Date helpers built around the fixed GMT+08:00 zone: current-time calendars, parsing and
 * formatting date strings, and counting calendar days between two calendars. parseCalendar and
 * formatCalendar set GMT+08:00 on their formatter, so the days they parse and print match
 * getChinaCalendar.
 */
package com.velralio.android.home.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtils {

	/**
	 * 比较两个时间相差的天数
	 */
	public static int getDayOfYearDiff(Calendar t1, Calendar t2) {
		// Swaps the arguments so t1 is the earlier one; time of day is ignored, and only day of
		// year and year count.
		if (t1.after(t2)) // t1的时间在t2之后
		{
			return getDayOfYearDiff(t2, t1);
		}
		// t1的时间在t2之前
		int day1 = t1.get(Calendar.DAY_OF_YEAR);
		int day2 = t2.get(Calendar.DAY_OF_YEAR);
		int tmpDiff = day2 - day1;
		int year1 = t1.get(Calendar.YEAR);
		int year2 = t2.get(Calendar.YEAR);
		if (year1 == year2) {
			return tmpDiff;
		}
		Calendar tmpCal = (Calendar) t1.clone();//临时进行++操作的Calendar
		// Adds the full length of each year from t1's year up to the one before t2's; with t1 on
		// day 365 of a 365-day year and t2 on day 1 of the next, -364 + 365 = 1.
		do {
			tmpDiff += tmpCal.getActualMaximum(Calendar.DAY_OF_YEAR);
			tmpCal.add(Calendar.YEAR, 1);
		} while (tmpCal.get(Calendar.YEAR) != year2);
		return tmpDiff;
	}

	/**
	 * 本地系统时间
	 */
	public static Calendar getNow() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		return cal;
	}

    /**
     * 获取中国时区的当前日期
     */
    public static final Calendar getChinaCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
    }

	/**
	 * 
	 * 时间字符串转换为Calendar
	 * 
	 * @param dateStr
	 *            支持的格式如下：yyyy-MM-dd,yyyyMMdd
	 */
	public static Calendar parseCalendar( String dateStr) {
		SimpleDateFormat sdf;
		if (dateStr.contains("-")) {
			sdf = new SimpleDateFormat("yyyy-MM-dd");
		} else {
			sdf = new SimpleDateFormat("yyyyMMdd");
		}
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Calendar cal = getChinaCalendar();
		try {
			cal.setTime(sdf.parse(dateStr));
		} catch (ParseException e) {
			cal = null;
			e.printStackTrace();
		}
		return cal;
	}
    
    /**
     * 格式化日历
     */
    public static String formatCalendar(Calendar calendar, String template) {
    	SimpleDateFormat sdf = new SimpleDateFormat(template);
    	sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return sdf.format(calendar.getTime());
    }
}
