/*
 * Turns date strings from profile JSON into Date values and tests values for blankness. parseDate
 * picks a parser by the string's shape: text with a parenthesis goes to parseJsonDate, all digits
 * count as epoch milliseconds, and text with a dash goes through toGmt8Date and parseDateTime.
 */
package com.velralio.myelong.usermanager;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    /**
     * True for null, for the literal text null, and for anything whose toString is empty or
     * whitespace; e.g. " " is blank but "0" is not.
     */
    public static final boolean isBlank(Object o) {
        if (o == null)
            return true;
        if ("null".equals(o))
            return true;
        if ("".equals(o.toString().trim()))
            return true;
        return false;
    }

    /**
     * Returns null for blank or unparseable text; otherwise the parsed millisecond value is passed
     * through a GMT+08:00 Calendar.
     */
    private static Date toGmt8Date(String dateTime) {

        if (isBlank(dateTime)) {
            return null;
        }

        Date tmp = parseDateTime(dateTime);
        if (tmp == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance(TimeZone
                .getTimeZone("GMT+08:00"));
        long tmpTime = tmp.getTime();
        calendar.setTimeInMillis(tmpTime);
        return calendar.getTime();

    }

    public static final Date parseDate(String date) {

        if (isBlank(date)) {
            return null;
        }

        // A parenthesis marks the /Date(...)/ form, tested before the digit check because that
        // form is never all digits.
        if (date.contains("(")) {
            return parseJsonDate(date);
        }

        Pattern p = Pattern.compile("[0-9]+");
        Matcher m = p.matcher(date);

        // Only digits means epoch milliseconds; a value longer than a long can hold makes
        // parseLong throw NumberFormatException.
        if (m.matches()) {
            long timeStamp = Long.parseLong(date);
            Calendar calendar = Calendar.getInstance(TimeZone
                    .getTimeZone("GMT+08:00"));
            calendar.setTimeInMillis(timeStamp);
            return calendar.getTime();
        }

        // yyyy-MM-dd HH:mm [date time]
        if (date.contains("-")) {
            return toGmt8Date(date);
        }

        // Text with no parenthesis, not all digits and no dash gives null.
        return null;
    }

    public static Date parseJsonDate(String dateStr) {

        if (isBlank(dateStr)) {
            return null;
        }

        // The number ends at a "+" or "-" offset, or at ")" when there is none. For example,
        // "/Date(1500000000000+0800)/" gives 1500000000000, and the offset is ignored.
        int s = dateStr.indexOf("(") + 1;
        int close = dateStr.indexOf(")", s);
        if (close < 0) {
            close = dateStr.length();
        }
        int e = dateStr.indexOf("+", s);
        // A "+" found after the closing parenthesis is not an offset, so the search moves on.
        if (e < 0 || e > close) {
            // Searching for "-" from s + 1 skips a leading minus sign, so "/Date(-1000)/" yields
            // -1000.
            e = dateStr.indexOf("-", s + 1);
        }
        if (e < 0 || e > close) {
            e = close;
        }
        String timeStampStr = dateStr.substring(s, e);

        // Throws NumberFormatException when the text between the markers is not a number.
        long timeStamp = Long.parseLong(timeStampStr);

        Calendar calendar = Calendar.getInstance(TimeZone
                .getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(timeStamp);
        return calendar.getTime();
    }

    public static final Date parseDateTime(String dateTime) {

        if (isBlank(dateTime)) {
            return null;
        }

        // With a ParsePosition, a mismatch returns null instead of throwing, and text after the
        // minutes, such as seconds, is ignored; the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime,
                new ParsePosition(0));
    }
}
