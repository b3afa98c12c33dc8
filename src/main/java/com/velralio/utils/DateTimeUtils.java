package com.velralio.utils;

import android.content.Context;

import com.dp.android.elong.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as the hotel pages show them: day labels (今天/明天/后天), month-day texts, nights between dates, holidays.
 */
public class DateTimeUtils {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static Calendar getCurrentCalendar() {
        return CalendarUtils.getCalendar();
    }

    /** A copy of the date moved by the days. */
    public static Calendar addDays(Calendar calendar, int days) {
        Calendar copy = (Calendar) calendar.clone();
        copy.add(Calendar.DAY_OF_MONTH, days);
        return copy;
    }

    /** -1, 0 or 1 as the first date is before, on or after the second (by day). */
    public static int compareDate(Calendar a, Calendar b) {
        return CalendarUtils.compareDate(a, b);
    }

    public static int compareDay(Calendar a, Calendar b) {
        return CalendarUtils.compareDate(a, b);
    }

    /** Whole days between the two dates, whichever comes first. */
    public static int getDaysBetween(Calendar a, Calendar b) {
        return Math.abs(CalendarUtils.getDaysBetween(a, b));
    }

    public static int getIntervalDays(Calendar a, Calendar b) {
        return getDaysBetween(a, b);
    }

    /** Nights from check-in to check-out. */
    public static int getNights(Calendar checkIn, Calendar checkOut) {
        return CalendarUtils.getDaysBetween(checkIn, checkOut);
    }

    /** The text as a date in the pattern, or null. */
    public static Calendar getCalendarByPattern(String date, String pattern) {
        if (date == null || pattern == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(CalendarUtils.TIME_ZONE);
        format.setLenient(false);
        try {
            Calendar calendar = CalendarUtils.getCalendar();
            calendar.setTime(format.parse(date.trim()));
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(Calendar calendar) {
        return CalendarUtils.format("yyyy-MM-dd", calendar);
    }

    public static String formatDateString(Calendar calendar) {
        return formatDate(calendar);
    }

    public static String getDateString(Calendar calendar) {
        return formatDate(calendar);
    }

    public static String toDateString(Calendar calendar) {
        return formatDate(calendar);
    }

    /** "M月d日". */
    public static String formatMonthDay(Calendar calendar) {
        return CalendarUtils.format("M月d日", calendar);
    }

    /** "周一" ... "周日". */
    public static String getWeekName(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "今天", "明天", "后天" for the next days, else the weekday; with early-morning on, a date that is yesterday
     * before 6 a.m. reads "今天凌晨".
     */
    public static String getDayLabel(Calendar calendar, boolean earlyMorning) {
        if (calendar == null) {
            return "";
        }
        int days = CalendarUtils.getDaysBetween(CalendarUtils.getToday(), calendar);
        if (earlyMorning && days == -1 && CalendarUtils.isEarlyMorning()) {
            return "今天凌晨";
        }
        switch (days) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return getWeekName(calendar);
        }
    }

    /** The bundled holiday list (a raw resource, JSON text). */
    public static String getHolidayAndNamesJson(Context context, int rawId) {
        return Utils.readFileFromRaw(context, rawId);
    }
}
