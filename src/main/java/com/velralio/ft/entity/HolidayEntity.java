package com.velralio.ft.entity;

import java.io.Serializable;

/**
 * A holiday or swapped working day shown on the date picker.
 */
public class HolidayEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /** yyyy-MM-dd */
    public String date;
    public String holiday;
}
