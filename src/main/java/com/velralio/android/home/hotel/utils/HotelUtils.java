/*
 * Helpers for checking strings and for dates that arrive as "/Date(millis+0800)/" JSON text, as
 * "yyyy-MM-dd" strings or as plain millis. formatDateString picks a parser from the shape of the
 * input. Each parser puts the millis on getChinaCalendar and formats them with Android DateFormat.
 * calendarToJsonDate produces the JSON form that formatJsonDate reads back. filterItemToJson
 * copies a FilterItemResult into a fastjson object.
 */
package com.velralio.android.home.hotel.utils;

import android.text.format.DateFormat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.android.home.utils.CalendarUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HotelUtils {
    public static boolean isNullOrEmptyObject(Object obj) {
        if (obj == null)
            return true;
        // This matches only a String equal to "null", so " null " passes both checks and is
        // reported as not empty. isValidString, by contrast, trims first and rejects it.
        if("null".equals(obj))
            return true;
        if ("".equals(obj.toString().trim()))
            return true;
        return false;
    }
    /**
     * 判断字符串是否有效
     *
     * @return true-有效 false-无效
     */
    public static boolean isValidString(String str) {
        // Rejects null, empty and whitespace-only text, and the word null after trimming. For
        // example " null " is invalid, while "0" is valid.
        if (str == null || str.length() == 0
                || str.trim().equals("") || str.trim().equals("null")) {
            return false;
        }
        return true;
    }
    public static final Calendar parseJsonDateToCalendar(String formatStr, String dateString) {
        // Reads the millis between "(" and the first "+", so "/Date(1335790207866+0800)/" gives
        // start 6, end 19, and 1335790207866. Without "+" the millis end at a "-" offset or at
        // ")". The offset text is never applied. The zone comes from getChinaCalendar.
        int start = dateString.indexOf("(") + 1;
        int end = dateString.indexOf("+", start);
        if (end < 0) {
            // The minus search starts at start + 1 so that a leading sign is kept as part of the
            // number. If none of "+", "-" or ")" follows the digits, end is -1 and substring
            // throws.
            end = dateString.indexOf("-", start + 1) > 0 ? dateString.indexOf("-", start + 1) : dateString.indexOf(")", start);
        }
        // Long.parseLong throws NumberFormatException for non-digit text such as a space inside
        // the parentheses.
        long dt = Long.parseLong(dateString.substring(start, end));
        Calendar calendar = CalendarUtils.getChinaCalendar();
        calendar.setTimeInMillis(dt);
        return calendar;
    }

    /**
     * 格式化毫秒数为字符串日期
     */
    public static String formatTimestamp(String strFormat, String strDate) {
        long longDate;
        try {
            // Unlike the JSON-date path, text that is not a number returns "" here instead of
            // throwing.
            longDate = Long.parseLong(strDate);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
        Calendar calendar = CalendarUtils.getChinaCalendar();
        calendar.setTimeInMillis(longDate);
        return (String) DateFormat.format(strFormat, calendar);
    }

    /**
     * 将Json日期字符串转换为Calendar对象，并按strFormat格式输出
     *
     * @param strFormat 日期字符串的格式
     * @param strDate   日期字符串
     * @return 按strFormat格式输出的日期字符串
     */
    public static final String formatJsonDate(String strFormat, String strDate) {
        // 根据json日期符获得其中代表毫秒数的部分：/Date(1335790207866+0800)/
        int start = strDate.indexOf("(") + 1;
        int end = strDate.indexOf("+", start);
        if (end < 0) {
            // Works the same way as parseJsonDateToCalendar. For "/Date(-86400000-0500)/", start
            // is 6 and the minus search from index 7 finds index 15, giving -86400000.
            end = strDate.indexOf("-", start + 1) > 0 ? strDate.indexOf("-", start + 1) : strDate.indexOf(")", start);
        }
        long longDate = Long.parseLong(strDate.substring(start, end));
        Calendar calendar = CalendarUtils.getChinaCalendar();
        calendar.setTimeInMillis(longDate);
        return (String) DateFormat.format(strFormat, calendar);
    }

    public static String formatDateString(String strFormat, String strDate) {
        // "(" has to be tested before "-", because a JSON date with a negative offset also
        // contains "-". For example, "/Date(1335790207866-0500)/" goes to the JSON path,
        // "2012-05-01" to the dash path and "1335790207866" to the millis path. A null strDate
        // throws NullPointerException.
        if (strDate.contains("(")) {
            return formatJsonDate(strFormat, strDate);
        }
        if (strDate.contains("-")) {
            return formatDateFromJsonOrDash(strFormat, strDate);
        }
        return formatTimestamp(strFormat, strDate);
    }

    public static JSONObject filterItemToJson(FilterItemResult filterItem) {
        JSONObject filterItemJson = new JSONObject();
        filterItemJson.put("filterId", filterItem.filterId);
        filterItemJson.put("filterIdV4", filterItem.filterIdV4);
        filterItemJson.put("typeId", filterItem.typeId);
        filterItemJson.put("filterName", filterItem.filterName);
        filterItemJson.put("filterNameEn", filterItem.filterNameEn);
        filterItemJson.put("multi", filterItem.multi);
        filterItemJson.put("order", filterItem.order);
        filterItemJson.put("weight", filterItem.weight);
        filterItemJson.put("disable", filterItem.disable);
        filterItemJson.put("showName", filterItem.showName);
        // JSON.toJSON turns the nested geo and list objects into fastjson structures, so the
        // result holds JSON values rather than the original objects.
        filterItemJson.put("filterGeo", JSON.toJSON(filterItem.filterGeo));
        filterItemJson.put("filterList", JSON.toJSON(filterItem.filterList));
        filterItemJson.put("level", filterItem.level);
        filterItemJson.put("transferStation", filterItem.transferStation);
        filterItemJson.put("describe", filterItem.describe);
        filterItemJson.put("uniqueId", filterItem.uniqueId);
        filterItemJson.put("traceToken", filterItem.traceToken);
        filterItemJson.put("filterUniqId", filterItem.filterUniqId);
        filterItemJson.put("grey", filterItem.grey);
        filterItemJson.put("showPosition", filterItem.showPosition);
        return filterItemJson;
    }

    /**
     * 将Calendar对象转换成Json字符串
     *
     * @return Json日期字符串，带+0800时区信息
     */
    public static final String calendarToJsonDate(Calendar calendar) {
        // A null calendar gives null, not an empty string.
        if (calendar == null)
            return null;

        StringBuilder builder = new StringBuilder();
        builder.append("/Date(");
        builder.append(calendar.getTimeInMillis());
        // The "+0800" text is fixed whatever the calendar's zone. Because the millis are
        // independent of zone, parsing the result back gives the same instant.
        builder.append("+0800)/");
        return builder.toString();
    }

    /**
     * 将yyyy-MM-dd样式的时间字符串按给定格式输出
     *
     * @param formatStr  输出的日期字符串格式
     * @param dateString yyyy-MM-dd样式的时间字符串
     * @return 格式化后的日期字符串
     */
    private static final String formatDateFromJsonOrDash(String formatStr, String dateString) {
        // Expects text that parseDate can read. For other text parseDate gives null, and getTime
        // then throws NullPointerException.
        Date date = parseDate(dateString);
        long dt = date.getTime();
        Calendar calendar = CalendarUtils.getChinaCalendar();
        calendar.setTimeInMillis(dt);
        return (String) DateFormat.format(formatStr, calendar);
    }

    /**
     * 将"yyyy-MM-dd"格式的日期字符串解析成Date对象
     *
     * @param dateString "yyyy-MM-dd"格式的日期字符串
     * @return Date
     */
    public static final Date parseDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A ParsePosition parse returns null on failure and reads only a matching prefix. So
        // "2012-05-01T10" yields May 1, in the default zone, with lenient field handling.
        return sdf.parse(dateString, new ParsePosition(0));
    }
    /**
     * Whether the date falls on today (the today's-orders card then shows only the arrival day).
     */
    public static boolean parseDate(Date date) {
        if (date == null) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Compares calendar days in the default zone: any time on the same day as now gives true.
        // This overload takes a Date and returns a boolean, unlike parseDate(String).
        return sdf.format(date).equals(sdf.format(new Date()));
    }

    /**
     * A comment score worth showing: a number above zero.
     */
    public static boolean isScoreValid(String score) {
        try {
            // "4.7" is valid, while "0", "-1", "NaN" and "abc" are not.
            return score != null && Double.parseDouble(score) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 按给定格式格式化毫秒数
     */
    public static String formatMillis(String str, long millis){
        // A new formatter is built on each call, using the default zone rather than
        // getChinaCalendar. An invalid pattern throws IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str);
       return simpleDateFormat.format( millis);
    }
}
