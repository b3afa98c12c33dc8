package com.qualerel.android.module.scrollcalendar.entity.obj;

public class HolidayCalendarObject {
    public String holidayDate;
    public String holidayName;
    public String holidayType;
}
