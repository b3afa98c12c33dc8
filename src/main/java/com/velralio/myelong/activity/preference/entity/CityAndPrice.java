package com.velralio.myelong.activity.preference.entity;

import java.io.Serializable;

/**
 * CityAndPrice of the hotel preferences.
 */
public class CityAndPrice implements Serializable {
    public String cityId;
    public String cityName;
    public int max;
    public int min;
    public String originalCityId;
}
