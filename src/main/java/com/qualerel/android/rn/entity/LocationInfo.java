package com.qualerel.android.rn.entity;

/**
 * The place of a location answer to a page (RN appLocate, Flutter TCTLocation).
 */
public class LocationInfo {
    public String poiName;
    public String address;
    public String displayName;
    public String countryId;
    public String countryName;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String areaId;
    public String areaName;
    public String sceneryId;
    public String sceneryName;
    public boolean isChina;
    public boolean isOverseaCity;
}
