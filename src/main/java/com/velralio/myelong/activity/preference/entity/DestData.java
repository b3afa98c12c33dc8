package com.velralio.myelong.activity.preference.entity;

import java.io.Serializable;

/**
 * DestData of the hotel preferences.
 */
public class DestData implements Serializable {
    public String cityId;

    public String getCityId() {
        return cityId;
    }
}
