/*
 * Holds the start and end dates of a two-date pick and two fixed label strings, on top of the
 * shared picker settings inherited from CalendarViewDelegate. Each date getter treats a null date,
 * or one whose year is 1970 or earlier (such as a Calendar set from a zero timestamp), as unset,
 * and stores CalendarUtils.getDayStartNow() in its place.
 */
package com.velralio.lib.ui.view.calendar.delegate;

import com.velralio.lib.ui.view.calendar.CalendarUtils;

import java.util.Calendar;

public class CalendarRangePickerDelegate extends CalendarViewDelegate{
    /**
     * Default labels returned by the getters; nothing in this class changes them.
     */
    private String checkInText = "入住";
    private String checkOutText = "离店";

    private Calendar startDate;
    private Calendar endDate;

    public String getCheckOutText() {
        return checkOutText;
    }

    public String getCheckInText() {
        return checkInText;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public Calendar getStartDate() {
        if(startDate == null || startDate.get(Calendar.YEAR)<=1970){
            this.startDate = CalendarUtils.getDayStartNow();
        }
        return startDate;
    }

    public Calendar getEndDate() {
        if(endDate == null || endDate.get(Calendar.YEAR)<=1970){
            this.endDate = CalendarUtils.getDayStartNow();
        }
        return endDate;
    }
}
