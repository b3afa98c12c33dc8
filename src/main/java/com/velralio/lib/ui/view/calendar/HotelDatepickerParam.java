package com.velralio.lib.ui.view.calendar;

import java.io.Serializable;
import java.util.Calendar;

/**
 * What a date picker (hotel or homestay) opens with and hands back: the check-in and check-out
 * days; the first selectable day and how many days from it may be picked; the city (its id and
 * whether it is domestic, global or Hong Kong/Macao/Taiwan) whose holidays and prices it shows;
 * and whether the picker starts on the check-out day.
 */
public class HotelDatepickerParam implements Serializable {

    public Calendar checkInDate;
    public Calendar checkOutDate;
    /** The first day that may be picked (today, or the city's today). */
    public Calendar startDate;
    /** Number of days after startDate that may be picked. */
    public int dateRange;
    /** The city whose calendar is shown. */
    public String regionId;
    /** 0 domestic, 1 global, 2 Hong Kong/Macao/Taiwan. */
    public int currentCityType;
    /** True when the picker opens to change the check-out day. */
    public boolean pickerFromCheckout;
}
