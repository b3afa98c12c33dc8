package com.velralio.myelong.activity.preference.entity;

import java.io.Serializable;

/**
 * HotelFilterInfo of the hotel preferences.
 */
public class HotelFilterInfo implements Serializable {
    public String nameCn;
    public boolean selectMode;
    public boolean selected;
    public String starCodeType;
    public java.util.List<HotelFilterInfo> subHotelFilterInfos;
    public int typeId;
}
