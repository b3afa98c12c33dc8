package com.velralio.entity.hotel;

import java.io.Serializable;

public class RecommendHotelInfo implements Serializable {
    private String hotelId;
    private String hotelName;

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }
}
