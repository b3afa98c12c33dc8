package com.velralio.utils;

import android.text.TextUtils;

import com.dp.android.elong.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Calendars in the app's time zone (GMT+8, where the hotels are): now, today, parsing and comparing by day.
 */
public class CalendarUtils {

    public static final TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT+08:00");
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** Now. */
    public static Calendar getCalendar() {
        return Calendar.getInstance(TIME_ZONE, Locale.CHINA);
    }

    public static Calendar getCalendarInstance() {
        return getCalendar();
    }

    public static Calendar getCurrentCalendar() {
        return getCalendar();
    }

    public static Calendar newCalendar() {
        return getCalendar();
    }

    /** Today at 00:00. */
    public static Calendar getToday() {
        Calendar today = getCalendar();
        clearTime(today);
        return today;
    }

    /** Today's date as text in the pattern. */
    public static String getTodayDate(String pattern) {
        return format(pattern, getToday());
    }

    /** Now as text in the pattern. */
    public static String getNowDateTime(String pattern) {
        return format(pattern, getCalendar());
    }

    /** Sets the time of day to 00:00:00.000. */
    public static void clearTime(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Before 6 a.m.: a night booked now still belongs to yesterday's date. */
    public static boolean isEarlyMorning() {
        return getCalendar().get(Calendar.HOUR_OF_DAY) < 6;
    }

    /** A date text ("yyyy-MM-dd", JSON form "/Date(millis+0800)/", millis ...) as a Calendar, or null. */
    public static Calendar parseDate(String date) {
        return parseCalendar(date);
    }

    public static Calendar parseCalendar(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        Calendar parsed = Utils.parseJSONDate(date);
        if (parsed == null) {
            return null;
        }
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(parsed.getTimeInMillis());
        return calendar;
    }

    /** A date text in the pattern, or "" when it can't be read. */
    public static String formatDate(String pattern, String date) {
        return format(pattern, parseCalendar(date));
    }

    public static String format(String pattern, Calendar calendar) {
        if (calendar == null || pattern == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TIME_ZONE);
        return format.format(calendar.getTime());
    }

    /** "周一" ... "周日". */
    public static String getWeekOfDate(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static long dayNumber(Calendar c) {
        long millis = c.getTimeInMillis();
        return Math.floorDiv(millis + TIME_ZONE.getOffset(millis), 24L * 60 * 60 * 1000);
    }

    /** Days from the first to the second date (negative when the second is earlier). */
    public static int getDaysBetween(Calendar from, Calendar to) {
        if (from == null || to == null) {
            return 0;
        }
        return (int) (dayNumber(to) - dayNumber(from));
    }

    /** Days from the first to the second date text. */
    public static int getDaysBetween(String from, String to) {
        return getDaysBetween(parseCalendar(from), parseCalendar(to));
    }

    public static int getIntervalDays(Calendar from, Calendar to) {
        return getDaysBetween(from, to);
    }

    /** -1, 0 or 1 as the first date is before, on or after the second (by day). */
    public static int compareDate(Calendar a, Calendar b) {
        return Integer.signum(-getDaysBetween(a, b));
    }

    public static int compareDay(Calendar a, Calendar b) {
        return compareDate(a, b);
    }

    public static int compareDays(Calendar a, Calendar b) {
        return compareDate(a, b);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a != null && b != null && getDaysBetween(a, b) == 0;
    }
}
