/*
 * Builds the days of one week row of a month view. The constructor and setDate normalise
 * firstDayOfWeek, check year, month and week with CalendarTool, store them and call buildDays.
 * buildDays resolves the row's first and last day and fills dayCells with a DayCell for every day
 * in between. Each cell is typed by how it relates to the target month: 2 inside it, -3 before it
 * and -4 after it. Invalid input is only logged, so the list stays empty after a failed
 * constructor and unchanged after a failed setDate.
 */
package com.qualerel.android.module.travelassistant.calendar.model;

import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.date.DateGetter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description:以周为单位，某一月中包含的某一周的信息组成的对象
 */
public class MonthWeekCell<T> implements IWeekCell<T> {
    protected final String tag = MonthWeekCell.class.getSimpleName();
    protected int firstDayOfWeek = Calendar.SUNDAY;
    protected List<DayCell<T>> dayCells = new ArrayList<>();
    protected int year;
    protected int month;
    protected int week;

    /**
     * @param year
     * @param month          1-12
     * @param week           该月中的第几周
     * @param firstDayOfWeek
     */
    public MonthWeekCell(int year, int month, int week, int firstDayOfWeek) {
        // Normalised before validation, because whether a week number exists in a month depends on
        // which weekday starts the week.
        this.firstDayOfWeek = CalendarTool.getValidFirstDayOfWeek(firstDayOfWeek);
        if (CalendarTool.isValidMonthWeek(this.firstDayOfWeek, year, month, week)) {
            this.year = year;
            this.month = month;
            this.week = week;
            buildDays();
        } else {
            LogCat.d(tag, "MonthWeekCell:invalid data,year = " + year + ",month = " + month + ",week = " + week);
        }
    }

    @Override
    public List<DayCell<T>> getDayCells() {
        return dayCells;
    }

    public int getMonth() {
        return month;
    }

    /**
     * 返回周数
     */
    public int getWeek() {
        return week;
    }

    public int getYear() {
        return year;
    }

    /**
     * 根据星期中最小天数算法构建一周内的所有天
     */
    protected void buildDays() {
        dayCells.clear();
        Calendar startCal = DateGetter.getInstance().getServerCalendar();
        startCal.clear();
        startCal.setFirstDayOfWeek(firstDayOfWeek);
        startCal.set(Calendar.YEAR, year);
        startCal.set(Calendar.MONTH, month - 1);
        // Start and end are resolved separately from the same year, month and week row, using the
        // first day of week and the day before it. The row may include days of the neighbouring months.
        startCal.set(Calendar.WEEK_OF_MONTH, week);
        // The calendar's smallest and largest DAY_OF_WEEK values (1 and 7 for the Gregorian
        // calendar) let the end day wrap around below.
        int minDay = startCal.getActualMinimum(Calendar.DAY_OF_WEEK);
        int maxDay = startCal.getActualMaximum(Calendar.DAY_OF_WEEK);
        startCal.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
        Calendar endCal = DateGetter.getInstance().getServerCalendar();
        endCal.clear();
        endCal.setFirstDayOfWeek(firstDayOfWeek);
        endCal.set(Calendar.YEAR, year);
        endCal.set(Calendar.MONTH, month - 1);
        endCal.set(Calendar.WEEK_OF_MONTH, week);
        // The end is the weekday just before firstDayOfWeek, wrapping to maxDay. With
        // firstDayOfWeek 1 the end is 7; with 2 it is 1, which in a week starting on day 2 is the
        // seventh day, so seven cells are built.
        endCal.set(Calendar.DAY_OF_WEEK, firstDayOfWeek == minDay ? maxDay : firstDayOfWeek - 1);
        // 构建日历列表
        while (!startCal.after(endCal)) {
            DayCell<T> dayCell = new DayCell<>(startCal.get(Calendar.YEAR),
                    startCal.get(Calendar.MONTH) + 1, startCal.get(Calendar.DATE));
            dayCell.setType(2);
            // Year is compared before month, so a next-year day in a December row is typed -4
            // rather than -3 from its smaller month number.
            if (dayCell.getYear() < year) {
                dayCell.setType(-3);
            } else if (dayCell.getYear() > year) {
                dayCell.setType(-4);
            } else if (dayCell.getMonth() < month) {
                dayCell.setType(-3);
            } else if (dayCell.getMonth() > month) {
                dayCell.setType(-4);
            }
            dayCells.add(dayCell);
            startCal.add(Calendar.DATE, 1);
        }
    }

    public void setDate(int year, int month, int week, int firstDayOfWeek) {
        this.firstDayOfWeek = CalendarTool.getValidFirstDayOfWeek(firstDayOfWeek);
        if (CalendarTool.isValidMonthWeek(this.firstDayOfWeek, year, month, week)) {
            // Rebuilds only when the row actually changes, so repeated calls for the same year,
            // month and week keep the existing cells and any status or data set on them.
            if (this.year != year || this.month != month || this.week != week) {
                this.year = year;
                this.month = month;
                this.week = week;
                buildDays();
            }
        } else {
            LogCat.d(tag, "MonthWeekCell:invalid data,year = " + year + ",month = " + month + ",week = " + week);
        }
    }
}
