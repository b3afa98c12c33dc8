/*
 * Formats dates with SimpleDateFormat. formatNow renders the current time in the device's default
 * zone, and getGmt8Format returns a new formatter fixed to GMT+08:00. Each call builds its own
 * instance.
 */
package com.velralio.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期时间工具
 */
public class DateTimeUtil {

    public static String formatNow(String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date());
    }

    public static SimpleDateFormat getGmt8Format(String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return simpleDateFormat;
    }
}
