/*
 * Builds the days of one numbered week of a year. The constructor and setDate normalise
 * firstDayOfWeek, validate year and week with CalendarTool and call buildDays. buildDays resolves
 * the week's first and last weekday separately and adds a DayCell for each day from start to end
 * inclusive. Cells inside the target year get type 3, those in the previous year -5 and those in
 * the next year -6. Invalid input is only logged.
 */
package com.qualerel.android.module.travelassistant.calendar.model;

import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.date.DateGetter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description:以周为单位，某一年中所包含的某一周的信息组成的对象
 */
public class YearWeekCell<T> implements IWeekCell<T> {
    protected final String tag = YearWeekCell.class.getSimpleName();
    protected int firstDayOfWeek = Calendar.SUNDAY;
    protected List<DayCell<T>> dayCells = new ArrayList<>();
    protected int year;
    protected int week;

    /**
     * @param year
     * @param week           周数 表示某一年中某一周
     * @param firstDayOfWeek 一周中第一天的设置
     */
    public YearWeekCell(int year, int week, int firstDayOfWeek) {
        this.firstDayOfWeek = CalendarTool.getValidFirstDayOfWeek(firstDayOfWeek);
        if (CalendarTool.isValidYearWeek(this.firstDayOfWeek, year, week)) {
            this.year = year;
            this.week = week;
            buildDays();
        } else {
            LogCat.d(tag, "MonthWeekCell:invalid data,year = " + year + ",week = " + week);
        }
    }

    @Override
    public List<DayCell<T>> getDayCells() {
        return dayCells;
    }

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
        // Start and end are resolved separately from the week of year, using the first and
        // last day of the configured week. The first or last week can reach into the neighbouring
        // year. If start resolves after end, no days are built.
        startCal.set(Calendar.WEEK_OF_YEAR, week);
        int minDay = firstDayOfWeek;
        // maxDay is the weekday just before firstDayOfWeek, kept in 1-7: firstDayOfWeek 1 gives (6
        // % 7) + 1 = 7, 2 gives (7 % 7) + 1 = 1, and 7 gives (12 % 7) + 1 = 6.
        int maxDay = (firstDayOfWeek + 5) % 7 + 1;
        startCal.set(Calendar.DAY_OF_WEEK, minDay);
        Calendar endCal = DateGetter.getInstance().getServerCalendar();
        endCal.clear();
        endCal.setFirstDayOfWeek(firstDayOfWeek);
        endCal.set(Calendar.YEAR, year);
        endCal.set(Calendar.WEEK_OF_YEAR, week);
        endCal.set(Calendar.DAY_OF_WEEK, maxDay);
        // 构建日历列表
        while (!startCal.after(endCal)) {
            DayCell<T> dayCell = new DayCell<>(startCal.get(Calendar.YEAR),
                    startCal.get(Calendar.MONTH) + 1, startCal.get(Calendar.DATE));
            dayCell.setType(3);
            // Only the year is compared, so a day from another month of the same year stays type
            // 3.
            if (dayCell.getYear() < year) {
                dayCell.setType(-5);
            } else if (dayCell.getYear() > year) {
                dayCell.setType(-6);
            }
            dayCells.add(dayCell);
            // add rolls over month and year ends, so a week crossing into a neighbouring year is
            // still walked day by day.
            startCal.add(Calendar.DATE, 1);
        }
    }

    public void setDate(int year, int week, int firstDayOfWeek) {
        this.firstDayOfWeek = CalendarTool.getValidFirstDayOfWeek(firstDayOfWeek);
        if (CalendarTool.isValidYearWeek(this.firstDayOfWeek, year, week)) {
            // Rebuilds only when year or week differs, so a repeated call keeps the existing cells
            // together with their status and data.
            if (this.year != year || this.week != week) {
                this.year = year;
                this.week = week;
                buildDays();
            }
        } else {
            LogCat.d(tag, "MonthWeekCell:invalid data,year = " + year + ",week = " + week);
        }
    }
}
