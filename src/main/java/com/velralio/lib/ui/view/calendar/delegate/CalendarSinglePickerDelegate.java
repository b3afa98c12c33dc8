/*
 * Stores one picked date and a title for a single-date picker on top of the CalendarViewDelegate
 * settings; getDate treats a null date, or one dated 1970 or earlier, as unset and swaps in
 * CalendarUtils.getDayStartNow(), which it keeps.
 */
package com.velralio.lib.ui.view.calendar.delegate;

import com.velralio.lib.ui.view.calendar.CalendarUtils;

import java.util.Calendar;

public class CalendarSinglePickerDelegate extends CalendarViewDelegate {
    private String title;
    private Calendar date;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public Calendar getDate() {
        if(date == null || date.get(Calendar.YEAR)<=1970){
            this.date = CalendarUtils.getDayStartNow();
        }
        return date;
    }

    public String getTitle() {
        return title;
    }
}
