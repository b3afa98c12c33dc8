package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetBrowseHistoryResp implements Serializable {
    private List<GetBrowseHistoryResp.Hotel> hotels;

    public List<GetBrowseHistoryResp.Hotel> getHotels() {
        return hotels;
    }

    public void setHotels(List<GetBrowseHistoryResp.Hotel> hotels) {
        this.hotels = hotels;
    }

    public static class Hotel implements Serializable {
        public String hotelId;
        public String hotelName;
        public double lowestPrice;
    }
}
