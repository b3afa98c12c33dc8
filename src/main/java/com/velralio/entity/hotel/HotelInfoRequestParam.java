package com.velralio.entity.hotel;

import java.io.Serializable;
import java.util.Calendar;

public class HotelInfoRequestParam implements Serializable {
    public Calendar CheckInDate;
    public Calendar CheckOutDate;
    public String CityName;
    public String HotelId;
    private String searchActivityId;
    private String searchEntranceId;
    public String sugActInfo;

    public void setSearchActivityId(String searchActivityId) {
        this.searchActivityId = searchActivityId;
    }

    public void setSearchEntranceId(String searchEntranceId) {
        this.searchEntranceId = searchEntranceId;
    }
}
