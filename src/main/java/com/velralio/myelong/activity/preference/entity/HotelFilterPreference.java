package com.velralio.myelong.activity.preference.entity;

import java.io.Serializable;

/**
 * HotelFilterPreference of the hotel preferences.
 */
public class HotelFilterPreference implements Serializable {
    public java.util.List<CityAndPrice> city;
    public java.util.List<HotelFilterInfo> hotelFilterInfo;
    public String starcode;
    public int traveTypeId;
}
