package com.qualerel.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtils {
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    private DateTimeUtils() {
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(date);
    }

    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static Date toDayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
