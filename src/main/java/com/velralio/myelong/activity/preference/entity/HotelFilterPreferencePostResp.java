package com.velralio.myelong.activity.preference.entity;

import java.io.Serializable;

/**
 * HotelFilterPreferencePostResp of the hotel preferences.
 */
public class HotelFilterPreferencePostResp implements Serializable {
    public boolean IsError;
}
