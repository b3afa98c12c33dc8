/*
 * Holds one calendar day for the calendar views. Year, month (1-12) and day are fixed at
 * construction, and dayOfWeek is derived from them once through the server calendar. The week
 * builders and views set type, status and the generic data payload afterwards; status starts at 2
 * and type at 0 until a setter changes them.
 */
package com.qualerel.android.module.travelassistant.calendar.model;

import com.qualerel.utils.date.DateGetter;

import java.util.Calendar;

/**
 * Description:日历中日期信息的实体
 */
public class DayCell<T> {
    protected int status = 2;
    protected int type;
    protected int year;
    protected int month;
    protected int day;
    protected T data;
    protected int dayOfWeek;

    public DayCell(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        computeDayOfWeek();
    }

    /**
     * 计算星期几的数字,星期天为1
     */
    private void computeDayOfWeek() {
        Calendar ca = DateGetter.getInstance().getServerCalendar();
        // clear() drops the current-time fields so that only the date set below decides
        // DAY_OF_WEEK, and Calendar months are zero-based, hence month - 1.
        ca.clear();
        ca.set(year, month - 1, day);
        dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);
    }

    public T getData() {
        return data;
    }

    public int getDay() {
        return day;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * 1-12
     */
    public int getMonth() {
        return month;
    }

    /**
     * Calendar.DAY_OF_WEEK的值,星期天为1
     */
    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public int getYear() {
        return year;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
