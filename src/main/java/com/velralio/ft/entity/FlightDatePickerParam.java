package com.velralio.ft.entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * What the flight date picker is opened with: route, trip type, dates chosen so far.
 */
public class FlightDatePickerParam implements Serializable {

    private static final long serialVersionUID = 1L;
    public Calendar startDate;
    public int dateRange;
    public Calendar selectedDay;
    public Calendar selectedDayReturn;
    public String departCity;
    public String arriveCity;
    public String issueCityName;
    /** Picking the return date. */
    public boolean flightReturn;
    public boolean flightGlobal;
    public boolean isRoundWay;
    public boolean isFromFlightListPager;
    /** 0 go date, 1 return date. */
    public int type;
}
