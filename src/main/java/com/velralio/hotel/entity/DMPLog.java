package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.HashMap;

public class DMPLog implements Serializable {
    private String brandId;
    private String cityId;
    private String cityName;
    private String hotelId;
    private String hotelName;
    private HashMap<String,Object> params;
    private int type;
    private int userAction;
    private String userId;

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setParams(HashMap<String,Object> params) {
        this.params = params;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserAction(int userAction) {
        this.userAction = userAction;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
