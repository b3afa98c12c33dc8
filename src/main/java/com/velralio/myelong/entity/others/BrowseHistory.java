package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * A browse history record of a member from the server: its business (1 hotel, 2 international hotel), when, and the hotel.
 */
public class BrowseHistory implements Serializable {
    public String objectId;
    public int businessType;
    public java.util.Date browseTime;
    public String frontSortName;
    public boolean isSelected;
    public HotelBrowseHistory hotelBrowseHistory;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public java.util.Date getBrowseTime() {
        return browseTime;
    }

    public void setBrowseTime(java.util.Date browseTime) {
        this.browseTime = browseTime;
    }

    public String getFrontSortName() {
        return frontSortName;
    }

    public void setFrontSortName(String frontSortName) {
        this.frontSortName = frontSortName;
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
