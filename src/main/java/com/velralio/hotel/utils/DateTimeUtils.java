/*
 * Static helpers for hotel dates that build, parse, compare and format Calendar values and turn
 * them into day labels for check-in and check-out. Parsing runs from toCalendar through
 * normalizeDateString, parseWithAnyPattern and parseWithPattern, and failures surface as
 * IllegalArgumentException. Label methods compare a date with the current day, mostly through
 * compareDays, and fall back to HotelUtils.getDateLabel. Each ByZone variant works from an
 * IHotelTimeZoneService when one is given and otherwise delegates to its device-clock counterpart.
 * The only shared state is the pair of public static offset fields, and currentCalendar is the
 * only method that reads them.
 */
package com.velralio.hotel.utils;

import android.text.TextUtils;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.hotel.engine.IHotelTimeZoneService;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.lib.ui.view.calendar.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间相关工具类
 */
public class DateTimeUtils {

    /**
     * Tried in this order by parseWithAnyPattern. DateFormat.parse accepts a matching prefix, so a
     * string that ends in a time part already succeeds with "yyyy-MM-dd" and its time is dropped.
     */
    private static final String[] DATE_PATTERNS = new String[]{"yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyyMMdd",};

    /**
     * Milliseconds added to the clock by currentCalendar, only while timeOffsetEnabled is true.
     */
    public static long timeOffsetMillis;
    public static boolean timeOffsetEnabled;

    /**
     * Zeroes the time fields in place, so the caller's Calendar is changed but keeps its date and
     * zone.
     */
    public static void truncateToDay(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * The zone is fixed at GMT+08:00 whatever the device zone is, and the formatter keeps the
     * default locale.
     */
    public static SimpleDateFormat createGmtPlus8Format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format;
    }

    @SuppressWarnings("deprecation")
    public static String toDateString(Calendar calendar) {
        // Builds yyyy-MM-dd by hand. MONTH is zero-based, so 1 is added, and a month or day below
        // 10 gets a leading zero: month index 2 and day 5 give "-03-05". The year is not padded.
        String date = calendar.get(Calendar.YEAR) + "-";
        if ((calendar.get(Calendar.MONTH) + 1) < 10) {
            date += "0" + String.valueOf((calendar.get(Calendar.MONTH) + 1)) + "-";
        } else {
            date += String.valueOf((calendar.get(Calendar.MONTH) + 1)) + "-";
        }
        if ((calendar.get(Calendar.DATE) < 10)) {
            date += "0" + String.valueOf(calendar.get(Calendar.DATE));
        } else {
            date += String.valueOf(calendar.get(Calendar.DATE));
        }

        return date;
    }

    /**
     * Checks today, then tomorrow, then the day after. The same nowTime is advanced by one day
     * each time, so the second add lands two days ahead. Any other date falls back to
     * HotelUtils.getDateLabel.
     */
    public static String getDayLabel(Calendar calendar) {
        String dayLabel = "";
        int compareToNow = 0;

        Calendar nowTime = CalendarUtils.getCurrentCalendar();
        compareToNow = DateTimeUtils.compareDays(calendar, nowTime);
        if (compareToNow == 0) {
            dayLabel = "今天";
        } else {
            nowTime.add(Calendar.DATE, 1);
            compareToNow = DateTimeUtils.compareDays(calendar, nowTime);
            if (compareToNow == 0) {
                dayLabel = "明天";
            } else {
                nowTime.add(Calendar.DATE, 1);
                compareToNow = DateTimeUtils.compareDays(calendar, nowTime);
                if (compareToNow == 0) {
                    dayLabel = "后天";
                }
            }
        }

        if (TextUtils.isEmpty(dayLabel)) {
            return com.velralio.hotel.utils.HotelUtils.getDateLabel(calendar);
        }
        return dayLabel;
    }

    public static boolean isToday(Calendar date) {
        // Compares by date through com.velralio.utils.CalendarUtils, not the calendar-view
        // CalendarUtils used elsewhere in this class.
        if (com.velralio.utils.CalendarUtils.compareDate(com.velralio.utils.CalendarUtils.getCalendar(), date) == 0) {
            return true;
        }
        return false;
    }

    public static String formatDateTime(Calendar date) {
        // A new SimpleDateFormat is built on each call, with the default locale and zone, so no
        // formatter instance is shared between calls.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date.getTime());
    }

    public static String formatDate(Calendar date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
    }

    /** The date in the pattern ("" for no date). */
    public static String formatDate(String pattern, Calendar date) {
        // Locale.CHINA governs locale-sensitive fields such as month or weekday names in the
        // pattern.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date.getTime());
    }

    public static String formatCalendar(String pattern, Calendar date) {
        return formatDate(pattern, date);
    }

    @SuppressWarnings("deprecation")
    public static String formatMonthDay(Calendar date) {
        // No zero padding: month index 2 and day 5 give "3月5日".
        return date.get(Calendar.MONTH) + 1 + "月" + date.get(Calendar.DAY_OF_MONTH) + "日";
    }

    public static int getDayOffset(Calendar calendar1, Calendar calendar2) {
        // Only day-of-year numbers are subtracted, so the year is ignored. The result is the
        // signed day count from calendar1 to calendar2 within one year, and going from day 365 of
        // one year to day 1 of the next returns -364.
        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);
        return day2 - day1;
    }

    @SuppressWarnings("deprecation")
    public static <T> Calendar toCalendar(T t) {
        Calendar calendar = CalendarUtils.getCurrentCalendar();
        calendar.setLenient(false);
        // A null input returns null rather than throwing. An unsupported type throws
        // IllegalArgumentException in the final branch.
        if (t == null) {
            return null;
        } else if (t instanceof Calendar) {
            // Copies only the instant, so later changes to the passed Calendar do not affect the
            // result.
            calendar.setTimeInMillis(((Calendar) t).getTimeInMillis());
            return calendar;
        } else if (t instanceof Date) {
            calendar.setTime(((Date) t));
            return calendar;
        } else if (t instanceof Long) {
            calendar.setTimeInMillis(((Long) t));
            return calendar;
        } else if (t instanceof String) {
            String dateStr = (String) t;
            try {
                // find() accepts the year-month-day form anywhere in the string, including
                // one-digit months and days. Such strings are normalized to yyyy-MM-dd before a
                // strict parse.
                Pattern pattern = Pattern.compile("\\d{4}年\\d{1,2}月\\d{1,2}日");
                Matcher matcher = pattern.matcher(dateStr);
                if (matcher.find()) {
                    dateStr = normalizeDateString(dateStr);
                    return parseWithPattern(dateStr, "yyyy-MM-dd");
                } else {
                    return parseWithAnyPattern(dateStr, DATE_PATTERNS);
                }
            } catch (Exception e) {
                // Any parse failure, including IllegalArgumentException from the pattern parsers,
                // gets a second try as epoch milliseconds. A non-numeric string ends as
                // IllegalArgumentException wrapping the NumberFormatException.
                try {
                    // 可能是时间戳格式
                    calendar.setTimeInMillis(Long.valueOf(dateStr));
                    return calendar;
                } catch (NumberFormatException nfe) {
                    throw new IllegalArgumentException(nfe);
                }
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * @return 两个日期相差的天数(即间隔的天数)
     */
    public static int daysBetween(Calendar cal1, Calendar cal2) {
        Calendar day1 = CalendarUtils.getCurrentCalendar();
        // Both days are rebuilt at midnight with zero milliseconds, so the time of day does not
        // count. The absolute difference is divided by 86,400,000 ms: 22:00 on one day and 01:00
        // two days later give 2 in either argument order.
        day1.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        day1.set(Calendar.MILLISECOND, 0);
        Calendar day2 = CalendarUtils.getCurrentCalendar();
        day2.set(cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        day2.set(Calendar.MILLISECOND, 0);
        return (int) (Math.abs(day1.getTimeInMillis() - day2.getTimeInMillis()) / (1000 * 3600 * 24));
    }

    /**
     * 将日期(YYYY年MM月DD日)格式修改为yyyy-MM-dd
     */
    private static String normalizeDateString(String date) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        // Splits on the three Chinese date characters. A string without them yields one piece and
        // is split on '-' instead. At least three pieces are needed, otherwise the indexing below
        // throws.
        String[] patterns = date.split("[年月日]");
        if (patterns.length == 1) {
            patterns = date.split("-");
        }
        // Pads single-digit pieces, so pieces "3" and "5" become "03" and "05".
        for (int i = 0; i < 3; i++) {
            if (patterns[i].length() == 1) {
                patterns[i] = "0" + patterns[i];
            }
        }
        return patterns[0] + "-" + patterns[1] + "-" + patterns[2];
    }

    public static Calendar parseWithPattern(String value, String pattern) {
        try {
            // A fixed locale keeps parsing independent of the device locale.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Non-lenient parsing rejects impossible values such as month 13 instead of rolling
            // them into the next year.
            format.setLenient(false);
            Date date = format.parse(value);
            Calendar calendar = CalendarUtils.getCurrentCalendar();
            calendar.setLenient(false);
            calendar.setTimeInMillis(date.getTime());
            return calendar;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Calendar parseWithAnyPattern(String dateStr, String[] patterns) {
        // The first pattern that parses wins. Each failure is logged before the next pattern is
        // tried, and if none succeeds, or the array is empty, IllegalArgumentException is thrown.
        for (String pattern : patterns) {
            try {
                return parseWithPattern(dateStr, pattern);
            } catch (Exception e) {
                LogWriter.logException("DateTimeUtils", "", e);
            }
        }
        throw new IllegalArgumentException();
    }

    public static Calendar currentCalendar() {
        Calendar calendar = CalendarUtils.getCurrentCalendar();
        calendar.setLenient(false);
        // Shifts the clock by timeOffsetMillis, so an offset of 3,600,000 moves it one hour ahead.
        // The other methods here read CalendarUtils directly and see the unshifted time.
        if (timeOffsetEnabled) {
            calendar.setTimeInMillis(calendar.getTimeInMillis() + timeOffsetMillis);
        }
        return calendar;
    }

    public static Calendar addDays(Calendar base, int days) {
        if (base == null) {
            return null;
        }
        // Works on a clone, so the base is untouched. Negative days move backwards, and
        // Calendar.add rolls over month and year boundaries.
        Calendar calendar = (Calendar) base.clone();
        calendar.add(Calendar.DATE, days);
        return calendar;
    }

    /**
     * Compares year, then month, then day of month, ignoring the time of day, and returns -1, 0 or
     * 1. Both arguments must be non-null, and each field is read in its own Calendar's zone.
     */
    public static int compareDays(Calendar source, Calendar target) {
        if (source.get(Calendar.YEAR) > target.get(Calendar.YEAR)) {
            return 1;
        } else if (source.get(Calendar.YEAR) < target.get(Calendar.YEAR)) {
            return -1;
        }

        if (source.get(Calendar.MONTH) > target.get(Calendar.MONTH)) {
            return 1;
        } else if (source.get(Calendar.MONTH) < target.get(Calendar.MONTH)) {
            return -1;
        }

        if (source.get(Calendar.DAY_OF_MONTH) > target.get(Calendar.DAY_OF_MONTH)) {
            return 1;
        } else if (source.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH)) {
            return -1;
        }

        return 0;
    }

    public static String getTimeOfDayLabel(int lunaType, Calendar date, boolean withDayLabel) {
        Calendar nowCal = CalendarUtils.getCurrentCalendar();
        // The early-morning check-in case takes precedence over noon. Either one replaces any day
        // label, even when withDayLabel is false.
        boolean isToday = HotelUtils.isEarlyMorningCheckIn(nowCal, date);
        boolean isLunchtime = HotelUtils.isNoon(nowCal, date);
        String dayLabel = "";
        if (withDayLabel) {
            dayLabel = getDayLabel(date);
        } else {
            dayLabel = "";
        }

        if (isToday) {
            dayLabel = "凌晨";
        } else if (isLunchtime) {
            dayLabel = "中午";
        } else if (com.velralio.hotel.utils.HotelUtils.isEmpty((Object) dayLabel) && withDayLabel) {
            dayLabel = com.velralio.hotel.utils.HotelUtils.getDateLabel(date);
        }

        return dayLabel;
    }

    public static String getTimeOfDayLabelByZone(int lunaType, Calendar date, boolean withDayLabel,
                                                 IHotelTimeZoneService control) {
        // Without a time-zone service, the device-clock version is used.
        if (control == null) {
            return getTimeOfDayLabel(lunaType, date, withDayLabel);
        }
        String dayLabel = "";
        // The branches run in order against the service's calendars. In early morning, a date on
        // the previous day gets the early-morning label and one on the local day gets noon.
        // Otherwise the local day and getYesterdayCalendar() get their labels, and any other date
        // falls back to HotelUtils.getDateLabel.
        if (control.isCurrentEarlyMorning() && compareDays(date, control.getPreviousDayCalendar()) == 0) {
            dayLabel = "凌晨";
        } else if (control.isCurrentEarlyMorning() && compareDays(date, control.getLocalCalendar()) == 0) {
            dayLabel = "中午";
        } else if (compareDays(date, control.getLocalCalendar()) == 0) {
            dayLabel = "今天";
        } else if (compareDays(date, control.getYesterdayCalendar()) == 0) {
            dayLabel = "明天";
        } else if (com.velralio.hotel.utils.HotelUtils.isEmpty((Object) dayLabel)) {
            dayLabel = com.velralio.hotel.utils.HotelUtils.getDateLabel(date);
        }

        return dayLabel;
    }

    public static String formatDateLabel(String pattern, Calendar date) {
        Calendar nowCal = CalendarUtils.getCurrentCalendar();
        String dayLabel = com.velralio.hotel.utils.HotelUtils.formatDate(pattern, com.velralio.hotel.utils.HotelUtils.toDate(date));
        // For today's date the value is formatted from the current time instead, so a pattern with
        // time fields shows the present time rather than the passed date's time.
        if (CalendarUtils.isSameDay(nowCal, date)) {
            dayLabel = com.velralio.hotel.utils.HotelUtils.formatDate(pattern, com.velralio.hotel.utils.HotelUtils.toDate(nowCal));
        }
        return dayLabel;
    }

    public static String formatDateLabelByZone(String pattern, Calendar date, IHotelTimeZoneService control) {
        if (control == null) {
            return formatDateLabel(pattern, date);
        }

        String strDate;
        // During the early-morning window, a date equal to the service's previous day is shown as
        // the following day. The shift is done on a clone, so the caller's date stays unchanged.
        if (compareDays(date, control.getPreviousDayCalendar()) == 0 && control.isCurrentEarlyMorning()) {
            Calendar nextDate = (Calendar) date.clone();
            nextDate.add(Calendar.DATE, 1);
            strDate = com.velralio.hotel.utils.HotelUtils.formatDate(pattern, com.velralio.hotel.utils.HotelUtils.toDate(nextDate));
        } else {
            strDate = com.velralio.hotel.utils.HotelUtils.formatDate(pattern, com.velralio.hotel.utils.HotelUtils.toDate(date));
        }
        return strDate;
    }

    /**
     * 格式化离店时间字符串
     */
    public static String formatLeaveDate(HotelOrderSubmitParam param) {
        // Month and day are unpadded, and param.getLeaveDate() must be non-null.
        String dateStr = "M月d日";
        return com.velralio.hotel.utils.HotelUtils.formatDate(dateStr, param.getLeaveDate().getTime());
    }

    /**
     * 返回离店时间标签：
     * 凌晨入住且当天离店则为中午
     */
    public static String getLeaveTimeLabel(HotelOrderSubmitParam param, boolean withDayLabel) {
        Calendar nowCal = CalendarUtils.getCurrentCalendar();
        int days = 0;
        boolean isToday = com.velralio.hotel.utils.HotelUtils.isEarlyMorningCheckIn(nowCal, param.ArriveDate);
        String dayLabel = "";
        if (withDayLabel) {
            dayLabel = getDayLabel(param.LeaveDate);
        }

        // If the check-in counts as early morning and the leave date is zero days from now by
        // CalendarUtils.getDaysBetween, the label becomes noon and overrides any day label.
        days = CalendarUtils.getDaysBetween(nowCal, param.LeaveDate);
        if (isToday && days == 0) {
            dayLabel = "中午";
        } else if (com.velralio.hotel.utils.HotelUtils.isEmpty((Object) dayLabel) && withDayLabel) {
            dayLabel = com.velralio.hotel.utils.HotelUtils.getDateLabel(param.LeaveDate);
        }

        return dayLabel;
    }

    public static String getLeaveTimeLabelByZone(HotelOrderSubmitParam param, boolean withDayLabel,
                                                 IHotelTimeZoneService control) {
        if (control == null) {
            return getLeaveTimeLabel(param, withDayLabel);
        }

        String dayLabel = "";
        // Noon applies only in early morning, with arrival on the service's previous day and
        // departure on its local day. Otherwise, leave dates matching getYesterdayCalendar or
        // getDayAfterTomorrowCalendar get their labels, and the rest fall back to
        // HotelUtils.getDateLabel.
        if (control.isCurrentEarlyMorning() && compareDays(param.ArriveDate, control.getPreviousDayCalendar()) == 0
                && compareDays(param.LeaveDate, control.getLocalCalendar()) == 0) {
            dayLabel = "中午";
        } else if (compareDays(param.LeaveDate, control.getYesterdayCalendar()) == 0) {
            dayLabel = "明天";
        } else if (compareDays(param.LeaveDate, control.getDayAfterTomorrowCalendar()) == 0) {
            dayLabel = "后天";
        } else if (TextUtils.isEmpty(dayLabel)) {
            dayLabel = com.velralio.hotel.utils.HotelUtils.getDateLabel(param.LeaveDate);
        }

        return dayLabel;
    }

    /**
     * 获取国内或海外搜索日期
     */
    public static Calendar[] getSearchDateRange(boolean isGn) {
        String checkDateStr = "";
        String checkoutDateStr = "";
        // The flag chooses which pair of stored keys and which store is read.
        if (isGn) {
            checkDateStr = HotelMemoryUtils.getString("ihotel_search_general_checkin_date",
                    "ihotel_search_data");
            checkoutDateStr = HotelMemoryUtils.getString("ihotel_search_general_checkout_date",
                    "ihotel_search_data");
        } else {
            checkDateStr = HotelMemoryUtils.getString("hotelsearch_general_checkin_date",
                    "hotel_search_data");
            checkoutDateStr = HotelMemoryUtils.getString("hotelsearch_general_checkout_date",
                    "hotel_search_data");
        }

        Calendar[] dateRange = new Calendar[2];
        Calendar checkInDate = null;
        Calendar checkoutDate = null;
        // The earliest acceptable check-in is today, or yesterday during the early-morning window.
        Calendar checkinDate = com.velralio.utils.CalendarUtils.getCalendar();
        if (com.velralio.utils.CalendarUtils.isEarlyMorning()) {
            checkinDate.add(Calendar.DATE, -1);
        }
        if (!com.velralio.utils.StringUtils.isEmpty(checkDateStr)) {
            checkInDate = com.velralio.utils.CalendarUtils.parseCalendar(checkDateStr);
        }
        if (!com.velralio.utils.StringUtils.isEmpty(checkoutDateStr)) {
            checkoutDate = com.velralio.utils.CalendarUtils.parseCalendar(checkoutDateStr);
        }
        // 没设置过日期||日期已过期
        if ((checkInDate == null || checkoutDate == null
                || com.velralio.utils.CalendarUtils.compareDate(checkInDate, checkinDate) < 0)
                || (com.velralio.utils.CalendarUtils.compareDate(checkInDate, checkinDate) < 0)) {
            // A missing stored date, or a stored check-in before the earliest acceptable day,
            // resets the range to that day at midnight plus one night.
            dateRange[0] = checkinDate;
            com.velralio.utils.CalendarUtils.clearTime(dateRange[0]);
            dateRange[1] = (Calendar) dateRange[0].clone();
            dateRange[1].add(Calendar.DATE, 1);
        } else if (com.velralio.utils.CalendarUtils.compareDate(checkInDate, checkinDate) >= 0) {
            dateRange[0] = checkInDate;
            dateRange[1] = checkoutDate;
        }

        return dateRange;
    }

}
