/*
 * Static date helpers for the calendar views, built on java.util.Calendar. Shared mutable statics
 * hold a zone id (default GMT+08) and a millisecond offset set by setTimeZoneOffset;
 * getServerCalendar always applies the offset, while getAdjustedCalendar applies it only when
 * hasTimeOffset is true. The other helpers compute day and month gaps, the month grid (leading
 * blank cells and week rows), day-range checks that truncate their arguments to midnight in place,
 * formatting and weekday labels. isHotelModule scans the current call stack's class names, and
 * several current-time helpers pass its result to getZoneCalendar, whose zone does not depend on
 * that flag.
 */
package com.velralio.lib.ui.view.calendar;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtils {

    /**
     * Read by getTimeZoneCalendar and getZoneCalendar and replaced by setTimeZoneOffset; all
     * callers share it.
     */
    public static String timeZoneId = "GMT+08";

    /**
     * Only getAdjustedCalendar checks this flag.
     */
    public static boolean hasTimeOffset = false;

    /**
     * Milliseconds to add to the local clock to get server time; getServerCalendar always adds it.
     */
    public static long timeOffset = 0;

    /**
     * month is zero-based; the calendar stays lenient, so an out-of-range day rolls into the next
     * month.
     */
    public static Calendar createCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar getAdjustedCalendar(boolean isHotel) {
        Calendar cal = getZoneCalendar(isHotel);
        // Non-lenient, so a later out-of-range set() makes field computation throw instead of
        // rolling over.
        cal.setLenient(false);
        if (hasTimeOffset) {
            long mil = cal.getTimeInMillis();
            cal.setTimeInMillis(mil + timeOffset);
        }
        return cal;
    }

    /**
     * After the swap date1 is never earlier than date2, so the result is never negative; equal
     * days give 0.
     */
    public static int getDayOfYearDiff(Calendar date1, Calendar date2) {
        if (!date1.after(date2)) {
            Calendar temp = date2;
            date2 = date1;
            date1 = temp;
        }
        int y1 = date1.get(Calendar.YEAR);
        int diff = date1.get(Calendar.DAY_OF_YEAR) - date2.get(Calendar.DAY_OF_YEAR);
        // Example: date1 is day 3 of a year and date2 is day 360 of the previous 365-day year;
        // diff starts at 3 - 360 = -357, and adding 365 gives 8.
        if (date2.get(Calendar.YEAR) != y1) {
            // Works on a clone so the caller's calendar is not moved forward by the loop.
            date2 = (Calendar) date2.clone();
            do {
                diff += date2.getActualMaximum(Calendar.DAY_OF_YEAR);
                date2.add(Calendar.YEAR, 1);
            } while (date2.get(Calendar.YEAR) != y1);
        }
        return diff;
    }

    public static int getDaysBetween(Calendar startCal, Calendar endCal) {
        // Copies only year, month and day onto zone calendars at midnight, so time of day never
        // affects the count.
        Calendar startDay = CalendarUtils.getDayStartNow();
        startDay.set(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH),
                startCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        startDay.set(Calendar.MILLISECOND, 0);
        Calendar endDay = CalendarUtils.getDayStartNow();
        endDay.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH),
                endCal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        endDay.set(Calendar.MILLISECOND, 0);
        // 86400000 ms per day
        int diff = (int) (Math.abs(startDay.getTimeInMillis() - endDay.getTimeInMillis()) / 86400000L);
        return diff;
    }

    public static int getMonthsBetween(Calendar startCal, Calendar endCal) {
        int y1 = startCal.get(Calendar.YEAR);
        int m1 = startCal.get(Calendar.MONTH);
        int y2 = endCal.get(Calendar.YEAR);
        int m2 = endCal.get(Calendar.MONTH);
        // Ignores the day of month, so any day in one month to any day in the next gives 1; the
        // result is negative when endCal's month is earlier.
        return (y2 - y1) * 12 + (m2 - m1);
    }

    public static final Calendar getDayStartNow() {
        boolean isHotelModule = isHotelModule();
        Calendar cal = getZoneCalendar(isHotelModule);
        // The calendar still holds the current time; this get only makes it compute its fields.
        cal.get(Calendar.HOUR_OF_DAY);
        return cal;
    }

    public static String formatDateDash(Calendar c) {
        // SimpleDateFormat uses the device's default zone, not the calendar's own zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(c.getTime());
    }

    public static String formatCalendar(Calendar cal, String fmt) {
        SimpleDateFormat formatter = new SimpleDateFormat(fmt);
        return formatter.format(cal.getTime());
    }

    public static String formatDate(int year, int month, int day) {
        // Keeps the current time of day; only the date fields change.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return formatCalendar(cal, "yyyy-MM-dd");
    }

    public static String getChineseWeekday(Calendar moonDay) {
        if (moonDay == null) {
            throw new IllegalArgumentException();
        }
        int weekDay = moonDay.get(Calendar.DAY_OF_WEEK);
        switch (weekDay) {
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

        // DAY_OF_WEEK is always one of the seven cases above, so this line is not reached in
        // practice.
        throw new NullPointerException();
    }

    public static String getMonthTitle(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return formatCalendar(cal, "yyyy年MM月");
    }

    public static Calendar getServerCalendar() {
        // Unlike getAdjustedCalendar, the offset is added whether or not hasTimeOffset is set.
        Calendar cal = getTimeZoneCalendar();
        long mil = cal.getTimeInMillis();
        cal.setTimeInMillis(mil + timeOffset);
        return cal;
    }

    public static Calendar getTimeZoneCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
    }

    public static String getTimeZoneName() {
        // Uses the device default zone, not timeZoneId.
        TimeZone timeZone = TimeZone.getDefault();
        String timeZoneName = timeZone.getDisplayName(false, TimeZone.SHORT);
        return timeZoneName;
    }

    /**
     * Truncates all three arguments to midnight in place and excludes both ends; any null gives
     * false.
     */
    public static boolean isBetweenExclusive(Calendar calendar, Calendar rangeStart, Calendar rangeEnd) {
        if (calendar == null || rangeStart == null || rangeEnd == null) {
            return false;
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        rangeStart.set(Calendar.HOUR_OF_DAY, 0);
        rangeStart.set(Calendar.MINUTE, 0);
        rangeStart.set(Calendar.SECOND, 0);
        rangeStart.set(Calendar.MILLISECOND, 0);

        rangeEnd.set(Calendar.HOUR_OF_DAY, 0);
        rangeEnd.set(Calendar.MINUTE, 0);
        rangeEnd.set(Calendar.SECOND, 0);
        rangeEnd.set(Calendar.MILLISECOND, 0);

        return (calendar.compareTo(rangeStart) > 0)
                && (calendar.compareTo(rangeEnd) < 0);
    }

    public static boolean isEarlyHour(Calendar cal) {
        boolean isEarly = cal.get(Calendar.HOUR_OF_DAY) < 6;
        return isEarly;
    }

    /**
     * A null calendar gives false; otherwise compares cal.get(field) with basis.
     */
    public static boolean isFieldLessThan(Calendar cal, int field, int domain, int basis) {
        if (cal == null) {
            return false;
        }
        int calField = cal.get(field);
        boolean isLess = calField < basis;
        return isLess;
    }

    // Moves cal to the first day of its month and returns that day's offset from Sunday.
    public static int getFirstWeekOffset(Calendar cal) {
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        int firstDay = cal.get(Calendar.DAY_OF_WEEK);
        int firstDayOfweek = cal.getFirstDayOfWeek();
        // With Sunday first, this is DAY_OF_WEEK minus 1, the number of blank cells before day 1;
        // a month starting on Wednesday (4) gives 3.
        return firstDay < firstDayOfweek ? firstDay + 7 : firstDay - firstDayOfweek;
    }

    public static boolean isHourBeforeSix(Calendar cal) {
        return cal.get(Calendar.HOUR_OF_DAY) < 6;
    }

    /**
     * Walks the stack frames from the innermost one; the first frame matching either prefix group
     * decides, and no match or an exception gives false.
     */
    public static boolean isHotelModule() {
        try {
            final StackTraceElement[] stackArray = Thread.currentThread().getStackTrace();
            for (StackTraceElement e : stackArray) {
                if (e.getClassName().startsWith("com.velralio.hotel")
                        || e.getClassName().startsWith("tc_home")
                        || e.getClassName().startsWith("com.qualerel.android.project.hotel")) {
                    return true;
                } else if (e.getClassName().startsWith("com.velralio.globalhotel")
                        || e.getClassName().startsWith("com.qualerel.android.project.ihotel")
                        || e.getClassName().startsWith("dom.elong")
                        || e.getClassName().startsWith("com.velralio.android.minsu")) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isCurrentHourBeforeSix() {
        Calendar serverCalendar = getServerCalendar();
        int hour = serverCalendar.get(Calendar.HOUR_OF_DAY);
        boolean isBeforeSix = hour < 6;
        return isBeforeSix;
    }

    /**
     * Truncates all three arguments to midnight in place; both bounds are inclusive, so only days
     * strictly before beginCal or after endCal count as outside.
     */
    public static boolean isOutsideRange(Calendar calendar, Calendar beginCal, Calendar endCal) {
        boolean outside = false;
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        beginCal.set(Calendar.HOUR_OF_DAY, 0);
        beginCal.set(Calendar.MINUTE, 0);
        beginCal.set(Calendar.SECOND, 0);
        beginCal.set(Calendar.MILLISECOND, 0);

        endCal.set(Calendar.HOUR_OF_DAY, 0);
        endCal.set(Calendar.MINUTE, 0);
        endCal.set(Calendar.SECOND, 0);
        endCal.set(Calendar.MILLISECOND, 0);
        if ((calendar.compareTo(beginCal) < 0)
                || (calendar.compareTo(endCal) > 0)) {
            outside = true;
        }
        return outside;
    }

    public static int getWeekRowCount(Calendar monthFirstDayCal) {
        // getFirstWeekOffset moves the argument to day 1 of its month as a side effect.
        int daysInMonth = getDaysInMonth(monthFirstDayCal.get(Calendar.YEAR), monthFirstDayCal.get(Calendar.MONTH));
        int dayOffset = getFirstWeekOffset(monthFirstDayCal);
        int columns = dayOffset + daysInMonth;
        // Ceiling division: a 31-day month starting on Saturday has offset 6, so 37 cells give 5
        // full rows plus 2 cells, which makes 6 rows.
        int weekRowCount = columns / 7 + (columns % 7 > 0 ? 1 : 0);
        return weekRowCount;
    }

    public static int getDaysInMonth(int year, int month) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                // Gregorian leap rule: 1900 gives 28 and 2000 gives 29.
                return (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
                        ? 29
                        : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    public static boolean isTomorrow(Calendar out) {
        if (out == null) {
            return false;
        }
        Calendar serverCal = getServerCalendar();
        // Clones so the caller's calendar is unchanged; the result is true when the day after out
        // falls on the server's current date.
        out = (Calendar) out.clone();
        out.add(Calendar.DATE, 1);
        boolean isTomorrow = isSameDate(serverCal, out);
        return isTomorrow;
    }

    public static boolean isSameDay(Calendar cal, Calendar another) {
        // Each calendar's fields are read in its own zone.
        return cal != null && another != null
                && another.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && another.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR);
    }

    public static String getTodayText(Calendar calInDay, Calendar calInMonth) {
        if (calInDay == null || calInMonth == null) {
            return "";
        }
        // Works on clones; only the date fields decide the result, so the zeroed time fields
        // cannot change it.
        calInMonth = (Calendar) calInMonth.clone();
        calInMonth.set(Calendar.HOUR, 0);
        calInMonth.set(Calendar.MINUTE, 0);
        calInMonth.set(Calendar.SECOND, 0);
        calInDay = (Calendar) calInDay.clone();
        calInDay.set(Calendar.HOUR, 0);
        calInDay.set(Calendar.MINUTE, 0);
        calInDay.set(Calendar.SECOND, 0);
        if (CalendarUtils.isSameDate(calInDay, calInMonth)) {
            return "今天";
        }
        return "";
    }

    public static Calendar getCurrentCalendar() {
        boolean isHotel = isHotelModule();
        Calendar cal = getZoneCalendar(isHotel);
        Date date = new Date();
        // Sets the calendar to the current instant in the timeZoneId zone.
        cal.setTime(date);
        return cal;
    }

    public static boolean isYesterdayBeforeSixAm(final Calendar Min, final Calendar calendar) {
        // True when calendar is earlier than Min, falls on the previous calendar day, and Min's
        // hour is before 6.
        return calendar.compareTo(Min) < 0 && CalendarUtils.getDaysBetween(calendar, Min) == 1 && CalendarUtils.isFieldLessThan(Min, Calendar.HOUR_OF_DAY, 0, 6);
    }

    public static boolean isSameDate(Calendar calendar1, Calendar calendar2) {
        if (calendar1 == null || calendar2 == null) {
            return false;
        }
        try {
            // Fields are compared in each calendar's own zone, so two calendars holding the same
            // instant in different zones can differ.
            return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR))
                    && (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH))
                    && (calendar1.get(Calendar.DAY_OF_MONTH) == calendar2
                    .get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Not a day count: returns the difference of the first field that differs, so month 5 day 1
     * against month 3 day 20 of the same year gives 2; only the sign gives the order reliably.
     */
    public static final int getSignedDayDifference(Calendar dt1, Calendar dt2) {
        int y1 = dt1.get(Calendar.YEAR);
        int y2 = dt2.get(Calendar.YEAR);
        int mon1 = dt1.get(Calendar.MONTH);
        int mon2 = dt2.get(Calendar.MONTH);
        int day1 = dt1.get(Calendar.DAY_OF_MONTH);
        int day2 = dt2.get(Calendar.DAY_OF_MONTH);
        if (y1 == y2) {
            if (mon1 == mon2) {
                return day1 - day2;
            } else {
                return mon1 - mon2;
            }
        } else {
            return y1 - y2;
        }
    }

    public static Calendar getCalendarAt(long mils, String timeZoneId) {
        // With an empty zone id, mils is ignored and the current time is returned.
        if(TextUtils.isEmpty(timeZoneId)){
            return getDayStartNow();
        }
        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
        cal.setTimeZone(timeZone);
        cal.setTimeInMillis(mils);
        return cal;
    }

    public static Calendar getYesterdayCalendar() {
        // Uses the device default zone and keeps the current time of day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, -1);
        return cal;
    }

    public static Calendar getDayStartCalendar() {
        return getZoneCalendar(isHotelModule());
    }

    public static final Calendar getZoneCalendar(boolean isHotel) {
        // An empty id falls back to GMT+08.
        return Calendar.getInstance(TimeZone.getTimeZone(TextUtils.isEmpty(timeZoneId) ? "GMT+08" : timeZoneId));
    }

    public static void setTimeZoneOffset(Calendar serverCal, String timeZoneStr) {
        timeZoneId = TextUtils.isEmpty(timeZoneStr) ? "GMT+08" : timeZoneStr;
        Calendar zoneCal = getTimeZoneCalendar();
        // Calendar milliseconds do not depend on the zone, so this is purely the gap between the
        // server clock and the local clock; a server 5000 ms ahead gives 5000.
        timeOffset = serverCal.getTimeInMillis() - zoneCal.getTimeInMillis();
    }

    /**
     * Expects year-month-day strings with a 1-based month; fewer than three parts throws, and the
     * result is never negative whichever date comes first.
     */
    public static long getDaysBetweenStrings(String checkInDate, String checkOutDate) {
        String[] checkInDateYMD = checkInDate.split("-");
        String[] checkOutDateYMD = checkOutDate.split("-");
        Calendar calendarCheckInDate = getDayStartNow();
        Calendar calendarCheckOutDate = getDayStartNow();
        calendarCheckInDate.set(Integer.valueOf(checkInDateYMD[0]), Integer.valueOf(checkInDateYMD[1]) - 1, Integer.valueOf(checkInDateYMD[2]));
        calendarCheckOutDate.set(Integer.valueOf(checkOutDateYMD[0]), Integer.valueOf(checkOutDateYMD[1]) - 1, Integer.valueOf(checkOutDateYMD[2]));
        // Both calendars keep the same current time of day, so the day-of-year difference is
        // exact.
        return getDayOfYearDiff(calendarCheckInDate, calendarCheckOutDate);
    }

    public static Date getNowDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date beijingDate = new Date();
        try {
            // Formatting and parsing in the same zone cancel out, so this returns the current
            // instant with milliseconds dropped; on ParseException the untruncated time is kept.
            beijingDate = format.parse(format.format(beijingDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return beijingDate;
    }

    public static Calendar toCalendar(Date date) {
        // Uses the device default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
