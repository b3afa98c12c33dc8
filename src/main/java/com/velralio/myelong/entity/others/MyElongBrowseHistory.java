package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * A hotel browsed on this device, as ScanHistroyUtils keeps it ("hotelId/time/cardNo/deviceId/cityId/lng/lat"); the page's selection state and the hotel's details once loaded.
 */
public class MyElongBrowseHistory implements Serializable {
    public int businessType;
    public String hotelId;
    public String browseTime;
    public String cardNo;
    public String deviceId;
    public String cityId;
    public String longitude;
    public String latitude;
    public boolean isSelected;
    public HotelBrowseHistory hotelBrowseHistory;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getBrowseTime() {
        return browseTime;
    }

    public void setBrowseTime(String browseTime) {
        this.browseTime = browseTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public HotelBrowseHistory getHotelBrowseHistory() {
        return hotelBrowseHistory;
    }

    public void setHotelBrowseHistory(HotelBrowseHistory hotelBrowseHistory) {
        this.hotelBrowseHistory = hotelBrowseHistory;
    }
}
