package com.velralio.hotel.entity;

import java.io.Serializable;

public class CityInfo implements Serializable {
    private String cityTimeZone;
    private String countryCode;
    private boolean fromNearby;
    private int hotelType;
    private String id;
    private int isGAT;
    private String jianPin;
    private String location_cityName;
    private String name;
    private String pinYin;
    private String simpleLetter;
    private String traceToken;

    public String getCityTimeZone() {
        return cityTimeZone;
    }

    public void setCityTimeZone(String cityTimeZone) {
        this.cityTimeZone = cityTimeZone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isFromNearby() {
        return fromNearby;
    }

    public void setFromNearby(boolean fromNearby) {
        this.fromNearby = fromNearby;
    }

    public int getHotelType() {
        return hotelType;
    }

    public void setHotelType(int hotelType) {
        this.hotelType = hotelType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsGAT() {
        return isGAT;
    }

    public void setIsGAT(int isGAT) {
        this.isGAT = isGAT;
    }

    public void setJianPin(String jianPin) {
        this.jianPin = jianPin;
    }

    public String getLocation_cityName() {
        return location_cityName;
    }

    public void setLocation_cityName(String location_cityName) {
        this.location_cityName = location_cityName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setSimpleLetter(String simpleLetter) {
        this.simpleLetter = simpleLetter;
    }

    public String getTraceToken() {
        return traceToken;
    }

    public void setTraceToken(String traceToken) {
        this.traceToken = traceToken;
    }
}
