/*
 * Builds integer day keys relative to the server clock's current year and uses them to label a
 * date as the server's current day, the next day or the day after, or null otherwise.
 */
package com.qualerel.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTools {
    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        new SimpleDateFormat("MM月dd日", Locale.getDefault());
        new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        new SimpleDateFormat("yyyy-MM-dd EE", Locale.getDefault());
        new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.getDefault());
    }

    /**
     * The key is the year offset from the server's current year times 10000, plus the month (1-12)
     * times 100, plus the day; e.g. 7 March this year gives 307 and 2 January next year gives
     * 10102.
     */
    public static int toDateKey(Date date) {
        return ((date.getYear() - DateGetter.getInstance().getServerDate().getYear()) * 10000) + 0 + ((date.getMonth() + 1) * 100) + date.getDate();
    }

    public static int toMonthKey(Date date) {
        return ((date.getYear() - DateGetter.getInstance().getServerDate().getYear()) * 10000) + 0 + ((date.getMonth() + 1) * 100);
    }

    public static String getRelativeDayLabel(Date date) {
        Date serverDate = DateGetter.getInstance().getServerDate();
        Calendar serverCalendar = DateGetter.getInstance().getServerCalendar();
        // Field 5 is Calendar.DATE, so these are the server's next day and the day after;
        // Calendar.add rolls over months and years, e.g. 31 December becomes 1 January.
        serverCalendar.add(5, 1);
        Calendar serverCalendar2 = DateGetter.getInstance().getServerCalendar();
        serverCalendar2.add(5, 2);
        int dateKey = toDateKey(serverDate);
        int dateKey2 = toDateKey(date);
        int dateKey3 = toDateKey(serverCalendar.getTime());
        int dateKey4 = toDateKey(serverCalendar2.getTime());
        if (dateKey == dateKey2) {
            return "今天";
        }
        if (dateKey2 == dateKey3) {
            return "明天";
        }
        if (dateKey2 == dateKey4) {
            return "后天";
        }
        return null;
    }
}
