package com.velralio.ft.entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A day of the flight date picker.
 */
public class DateItem implements Serializable {

    private static final long serialVersionUID = 1L;
    public Calendar calendar;
    public int day;
    public String week;
    public String selectDay;
    public int price;
    public boolean isCurrent;
}
