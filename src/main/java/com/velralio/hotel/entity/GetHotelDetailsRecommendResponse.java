package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetHotelDetailsRecommendResponse implements Serializable {

    private List<HotelListItem> hotelList;

    public List<HotelListItem> getHotelList() {
        return hotelList;
    }

    public void setHotelList(List<HotelListItem> hotelList) {
        this.hotelList = hotelList;
    }
}
