package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HolidayDatesAndNames implements Serializable {
    public HolidayDatesAndNames.HolidayAndNames holidayAndNames;

    public static class HolidayAndNames implements Serializable {
        public List<String> date;
        public List<String> name;
    }
}
