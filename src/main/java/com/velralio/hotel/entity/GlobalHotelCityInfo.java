package com.velralio.hotel.entity;

import java.io.Serializable;

public class GlobalHotelCityInfo implements Serializable {
    private String chinaCityId;
    private String chinaCityName;

    public String getChinaCityId() {
        return chinaCityId;
    }

    public void setChinaCityId(String chinaCityId) {
        this.chinaCityId = chinaCityId;
    }

    public String getChinaCityName() {
        return chinaCityName;
    }

    public void setChinaCityName(String chinaCityName) {
        this.chinaCityName = chinaCityName;
    }
}
