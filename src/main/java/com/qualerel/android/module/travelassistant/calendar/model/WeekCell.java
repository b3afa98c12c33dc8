/*
 * Builds one full week around a given date. Either constructor validates the date with
 * CalendarTool and calls buildDays. buildDays walks back from the date to the nearest day whose
 * DAY_OF_WEEK equals firstDayOfWeek, then adds consecutive days until that weekday returns, typing
 * every cell 1. The three-argument constructor keeps the Sunday default, while the four-argument
 * one normalises the supplied first day first. Invalid dates are only logged and leave dayCells
 * empty.
 */
package com.qualerel.android.module.travelassistant.calendar.model;

import com.qualerel.android.module.travelassistant.calendar.CalendarTool;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.date.DateGetter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description:以周为单位，某一周所包含的天所组成的对象
 */
public class WeekCell<T> implements IWeekCell<T> {
    protected final String tag = WeekCell.class.getSimpleName();
    protected int firstDayOfWeek = Calendar.SUNDAY;
    protected List<DayCell<T>> dayCells = new ArrayList<>();
    protected int year;
    protected int month;
    protected int day;

    /**
     * @param year
     * @param month          1-12
     * @param day
     */
    public WeekCell(int year, int month, int day) {
        // firstDayOfWeek still holds its field initialiser, Calendar.SUNDAY, at this point.
        if (CalendarTool.isValidDay(firstDayOfWeek, year, month, day)) {
            this.year = year;
            this.month = month;
            this.day = day;
            buildDays();
        } else {
            LogCat.d(tag, "WeekCell:invalid data,year = " + year + ",month = " + month + ",day = " + day);
        }
    }

    @Override
    public List<DayCell<T>> getDayCells() {
        return dayCells;
    }

    /**
     * 根据一周的第一天,构建一周内的所有天
     */
    protected void buildDays() {
        dayCells.clear();
        Calendar startCal = DateGetter.getInstance().getServerCalendar();
        startCal.clear();
        startCal.set(year, month - 1, day);
        // 调整到第一天
        while (true) {
            // Steps back at most six days: with firstDayOfWeek 2 and a date whose DAY_OF_WEEK is
            // 5, it moves back three days to the week's start.
            int tempDayOfWeek = startCal.get(Calendar.DAY_OF_WEEK);
            if (tempDayOfWeek != firstDayOfWeek) {
                startCal.add(Calendar.DATE, -1);
            } else {
                break;
            }
        }
        // 构建日历列表
        do {
            // A do-while is needed because the start already sits on firstDayOfWeek, so a check at
            // the top would stop before adding any day.
            DayCell<T> dayCell = new DayCell<>(startCal.get(Calendar.YEAR),
                    startCal.get(Calendar.MONTH) + 1, startCal.get(Calendar.DATE));
            dayCell.setType(1);
            dayCells.add(dayCell);
            startCal.add(Calendar.DATE, 1);
        } while (startCal.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek);
    }

    /**
     * @param year
     * @param month          1-12
     * @param day
     * @param firstDayOfWeek Calendar.FIRST_DAY_OF_WEEK,1-7的数字
     */
    public WeekCell(int year, int month, int day, int firstDayOfWeek) {
        this.firstDayOfWeek = CalendarTool.getValidFirstDayOfWeek(firstDayOfWeek);
        if (CalendarTool.isValidDay(this.firstDayOfWeek, year, month, day)) {
            this.year = year;
            this.month = month;
            this.day = day;
            buildDays();
        } else {
            LogCat.d(tag, "WeekCell:invalid data,year = " + year + ",month = " + month + ",day = " + day);
        }
    }
}
