package com.velralio.lib.ui.view.calendar;

import java.io.Serializable;
import java.util.Calendar;

public class HotelDatepickerParam implements Serializable {
    public Calendar checkInDate;
    public Calendar checkOutDate;
    public int currentCityType;
    public int dateRange;
    public boolean pickerFromCheckout;
    public String regionId;
    public Calendar startDate;
}
