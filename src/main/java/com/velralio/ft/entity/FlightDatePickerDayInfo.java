package com.velralio.ft.entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A day cell of the low-price calendar.
 */
public class FlightDatePickerDayInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public boolean checked;
    public boolean checkedBack;
    public boolean enabled = true;
    public boolean isReturn;
    public boolean isSameDay;
    public boolean isSecBackground;
    public boolean isMark;
    /** yyyy-MM-dd */
    public String dateStr;
    private Calendar calendar;
    private String day;

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
