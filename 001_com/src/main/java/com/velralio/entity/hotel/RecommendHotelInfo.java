package com.velralio.entity.hotel;

import java.io.Serializable;

public class RecommendHotelInfo implements Serializable {
    private String hotelId;

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }
}
