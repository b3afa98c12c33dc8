/*
 * Serializable set of public fields handed to a railway date picker, covering route, trip flags,
 * date window, preselected day, presale colours and title. Readers must handle startDate and
 * selectedDay being null and dateRange being 0 when a caller leaves them unset.
 */
package com.velralio.entity;

import java.io.Serializable;
import java.util.Calendar;

public class RailwayDatePickerParam implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String TAG = "FlightDatepickerParam";

    public String departCity;
    public String arriveCity;
    public boolean flightReturn;

    public String issueCityName;
    public boolean flightGlobal;
    public int selectedFrom;

    public Calendar startDate = null;

    public int dateRange = 0;

    public Calendar selectedDay = null;

    public String presaleColorWorkday;
    public String presaleColorWeekend;

    public String title = "出发日期";


}
