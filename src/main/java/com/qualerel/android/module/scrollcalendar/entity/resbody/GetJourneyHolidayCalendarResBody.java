package com.qualerel.android.module.scrollcalendar.entity.resbody;

import com.qualerel.android.module.scrollcalendar.entity.obj.HolidayCalendarObject;

import java.util.ArrayList;

public class GetJourneyHolidayCalendarResBody {
    public ArrayList<HolidayCalendarObject> calendarHolidayBJList;
}
