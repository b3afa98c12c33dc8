/*
 * Shared settings for the calendar pickers: listener, base date, last selectable date, month range
 * and flags. getMaxDate derives its value from getBaseDate and getMonthRange on first use and then
 * caches it. Calling setBaseDate or setMonthRange after that does not move it unless setMaxDate
 * replaces it.
 */
package com.velralio.lib.ui.view.calendar.delegate;

import com.velralio.lib.ui.view.calendar.CalendarUtils;
import com.velralio.lib.ui.view.calendar.OnDatePickerListener;

import java.util.Calendar;

public class CalendarViewDelegate {
    private OnDatePickerListener listener;

    private Calendar baseDate;
    private Calendar maxDate;

    /**
     * Fixed at 365 in this class and only read through getMaxDays.
     */
    private int maxDays = 365;
    private int monthRange =12; //可支持的日期选择范围（当前日期之后的几个月）
    private boolean autoDismiss;
    private boolean readOnly;
    private boolean lateNight;

    public Calendar getMaxDate() {
        if(maxDate == null){
            // Cloned so the month arithmetic does not move baseDate itself. Example: a base in
            // March with monthRange 12 gives March of the next year, and the day is then set to
            // CalendarUtils.getDaysInMonth for that year and month.
            maxDate = (Calendar) getBaseDate().clone();
            maxDate.add(Calendar.MONTH,getMonthRange());
            maxDate.set(Calendar.DAY_OF_MONTH,CalendarUtils.getDaysInMonth(maxDate.get(Calendar.YEAR),maxDate.get(Calendar.MONTH)));
        }
        return maxDate;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public int getMaxDays() {
        return maxDays;
    }

    public OnDatePickerListener getListener() {
        return listener;
    }

    public int getMonthRange() {
        return monthRange;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public boolean isLateNight() {
        return lateNight;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public Calendar getBaseDate() {
        if(baseDate == null){
            baseDate = CalendarUtils.getDayStartNow();
        }
        Calendar today = CalendarUtils.getDayStartNow();
        // With lateNight on and isCurrentHourBeforeSix true, a base that is not earlier than
        // today's getDayStartNow value is moved back six hours in place. A base equal to that
        // value then lies before it, so later calls stop shifting it.
        if(lateNight&&CalendarUtils.isCurrentHourBeforeSix()&&!baseDate.before(today)){
            baseDate.add(Calendar.HOUR_OF_DAY,-6);
        }
        return baseDate;
    }

    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
    }

    public void setBaseDate(Calendar baseDate) {
        this.baseDate = baseDate;
    }

    public void setMonthRange(int monthRange) {
        this.monthRange = monthRange;
    }

    public void setLateNight(boolean lateNight) {
        this.lateNight = lateNight;
    }

    public void setListener(OnDatePickerListener listener) {
        this.listener = listener;
    }
}
