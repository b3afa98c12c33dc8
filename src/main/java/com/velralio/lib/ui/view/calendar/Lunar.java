package com.velralio.lib.ui.view.calendar;

import android.icu.util.ChineseCalendar;

import java.util.TimeZone;

public class Lunar {
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private final int month;
    private final int day;
    private final boolean leapMonth;

    public Lunar(long timeInMillis) {
        ChineseCalendar calendar = new ChineseCalendar(android.icu.util.TimeZone.getTimeZone(TimeZone.getTimeZone("GMT+08").getID()));
        calendar.setTimeInMillis(timeInMillis);
        month = calendar.get(ChineseCalendar.MONTH);
        day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    public String getDayText() {
        if (day == 1) {
            return (leapMonth ? "闰" : "") + MONTHS[month] + "月";
        }
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DIGITS[day % 10];
    }
}
