/*
 * Date and time helpers that mostly work in GMT+08:00 through CalendarUtils.getChinaCalendar:
 * formatting dates, counting and describing day spans, weekday and relative day names, parsing,
 * and day arithmetic. getRelativeDayName builds on getWeekdayName and compareDate, and
 * getDaysDescription builds on daysBetween. getCurrentCalendar reads the shared static fields
 * timeOffsetEnabled and timeOffset, which shift the current time when enabled.
 */
package com.velralio.android.home.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关工具类
 */
public class DateTimeUtils {

    public static class WeekendHolidayBean {
    }

    static {
        String[] dateFormatArray = {"yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm", "yyyyMMdd"};
    }

    /**
     * <b>是否启动时间误差</b><br/>
     */
    public static boolean timeOffsetEnabled;
    /**
     * <b>连接服务器响应时间误差</b><br/>
     */
    public static long timeOffset;

    /**
     * 默认的时间格式表达式：yyyy-MM-dd
     */
    public static String formatDate(Calendar cal) {
        // MONTH is zero-based, hence the +1.
        // Month and day are padded to two digits, for example "2-5" becomes "-03-05" for March 5.
        String str = String.valueOf(cal.get(Calendar.YEAR)) + "-";
        if (cal.get(Calendar.MONTH) + 1 < 10) {
            str = str + "0" + String.valueOf(cal.get(Calendar.MONTH) + 1) + "-";
        } else {
            str = str + String.valueOf(cal.get(Calendar.MONTH) + 1) + "-";
        }
        if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
            str = str + "0" + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        } else {
            str = str + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        }
        return str;
    }


    /**
     * 获取开始到结束日期的天数差
     */
    public static int daysBetween(Calendar start, Calendar end) {
        // Copies only year, month and day into fresh GMT+08:00 calendars set to midnight, so times
        // of day drop out; a start at 15:00 on the 10th and an end at 09:00 on the 12th give 2.
        Calendar d1 = CalendarUtils.getChinaCalendar();
        d1.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start
                .get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        d1.set(Calendar.MILLISECOND, 0);
        Calendar d2 = CalendarUtils.getChinaCalendar();
        d2.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end
                .get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        d2.set(Calendar.MILLISECOND, 0);
        // GMT+08:00 has no daylight saving, so every day is exactly 86,400,000 ms and the division
        // is exact; the absolute value makes the argument order irrelevant.
        long betweenDays = (d1.getTimeInMillis() - d2.getTimeInMillis())
                / (24 * 60 * 60 * 1000);
        return (int) Math.abs(betweenDays);
    }

    public static String getDaysDescription(Calendar start, Calendar end) {
        String description = null;
        // The +1 counts both end days, so equal dates give 1天.
        int days = daysBetween(start, end) + 1;
        if (days <= 0) {
            description = 0 + "天";
        } else if (days < 365) {
            description = days + "天";
        } else {
            // Years are taken as 365 days each; 400 days gives 1年35天.
            int year = (int) Math.floor(days / 365);
            description = year + "年" + (days - year * 365) + "天";
        }

        return description;
    }


    /**
     * 根据DAY_OF_WEEK返回星期几的字符串表示
     *
     * @param cal 包含需要转化的日期的对象，为空则抛出IllegalArgumentException
     */
    public static String getWeekdayName(Calendar cal) {
        if (cal == null) {
            throw new IllegalArgumentException();
        }
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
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
            default:
                throw new NullPointerException();
        }
    }

    /**
     * 解析字符串时间为Calendar对象
     */
    public static Calendar parseDate(String dateString, String pattern) {
        try {
            // Non-lenient parsing rejects out-of-range fields such as month 13; the text is read
            // in the device's default zone, and the result holds that instant in a GMT+08:00
            // calendar.
            SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.US);
            df.setLenient(false);
            Date date = df.parse(dateString);
            Calendar cal = CalendarUtils.getChinaCalendar();
            cal.setLenient(false);
            cal.setTimeInMillis(date.getTime());
            return cal;
        } catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }

    }

    public static int getCurrentYear() {
        return CalendarUtils.getChinaCalendar().get(Calendar.YEAR);
    }

    /**
     * 返回当前月份
     */
    public static int getCurrentMonth() {
        // MONTH is zero-based, so this returns 1 to 12.
        return CalendarUtils.getChinaCalendar().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前日期/时间的日历
     */
    public static Calendar getCurrentCalendar() {
        Calendar cal = CalendarUtils.getChinaCalendar();
        cal.setLenient(false);
        // When enabled, timeOffset milliseconds are added to now; an offset of 5000 moves the
        // result five seconds later, and a negative offset moves it earlier.
        if (timeOffsetEnabled) {
            long milliseconds = cal.getTimeInMillis();
            milliseconds += timeOffset;
            cal.setTimeInMillis(milliseconds);
        }
        return cal;
    }

    /**
     * 根据当前日期所处的周得到其星期表示，当天为“今天”，明天为“明天”，后天为“后天”。
     *
     * @param calendar 需要表示的日期， 不接受空参数
     * @return 包含时间格式化后的字符串,格式形如：今天、周一、后天
     */
    public static String getRelativeDayName(Calendar calendar) {
        Calendar cal = calendar;
        // Starts from the weekday name, which also throws on a null calendar, then replaces it
        // when the date is today, tomorrow or the day after, measured against GMT+08:00 calendars.
        String relativeDayForool = getWeekdayName(cal);
        Calendar today = CalendarUtils.getChinaCalendar();
        if (compareDate(cal, today) == 0) {
            relativeDayForool = "今天";
        } else {
            Calendar tommorow = CalendarUtils.getChinaCalendar();
            tommorow.add(Calendar.DATE, 1);
            if (compareDate(cal, tommorow) == 0) {
                relativeDayForool = "明天";
            } else {
                Calendar afterTomorrow = CalendarUtils.getChinaCalendar();
                afterTomorrow.add(Calendar.DATE, 2);
                if (compareDate(cal, afterTomorrow) == 0) {
                    relativeDayForool = "后天";
                }
            }
        }

        return relativeDayForool;

    }

    /**
     * 比较两个日历的“日”是否相等
     *
     * 时间在后的日历返回1，在前返回-1,相等返回0
     *
     */
    public static int compareDate(Calendar cal1, Calendar cal2) {
        // Compares year, then month, then day of month, each read in its own calendar's zone;
        // hours and minutes never affect the result.
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 > year2) {
            return 1;
        } else if (year1 < year2) {
            return -1;
        }

        int month1 = cal1.get(Calendar.MONTH);
        int month2 = cal2.get(Calendar.MONTH);
        if (month1 > month2) {
        	return 1;
        }else if (month1 < month2) {
        	return -1;
        }

        int days1 = cal1.get(Calendar.DAY_OF_MONTH);
        int days2 = cal2.get(Calendar.DAY_OF_MONTH);
        if (days1 > days2) {
            return 1;
        } else if (days1 < days2) {
            return -1;
        }

        return 0;
    }

    /**
     * 计算某天day的n天后的日期。
     *
     * @param day
     *            当天
     * @param n
     *            日期差
     * @return 某天day的n天后的日期
     *
     */
    public static Calendar addDays(Calendar day, int n) {
        // A null day yields null; otherwise the clone leaves the caller's calendar unchanged, and
        // add rolls over month and year ends, so n may be negative.
        if (day == null) {
            return null;
        } else {
            Calendar result = (Calendar) day.clone();
            result.add(Calendar.DATE, n);
            return result;
        }
    }

    public static class Time{

    }



}
