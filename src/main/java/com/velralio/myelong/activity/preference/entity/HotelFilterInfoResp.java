package com.velralio.myelong.activity.preference.entity;

import java.io.Serializable;

/**
 * HotelFilterInfoResp of the hotel preferences.
 */
public class HotelFilterInfoResp implements Serializable {
    public boolean IsError;
    public java.util.List<HotelFilterInfo> hotelFilterInfos;
}
