package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class GetBrowseHistoryResp implements Serializable {
    private List<GetBrowseHistoryResp.Hotel> hotels;

    public List<GetBrowseHistoryResp.Hotel> getHotels() {
        return hotels;
    }

    @JSONField(name = "browseHistorys")
    public void setHotels(List<GetBrowseHistoryResp.Hotel> hotels) {
        this.hotels = hotels;
    }

    public static class Hotel implements Serializable {
        @JSONField(name = "objectId", alternateNames = {"hotelId"})
        public String hotelId;
        public String hotelName;
        public double lowestPrice;

        @JSONField(name = "hotelBrowseHistory")
        public void setHotelBrowseHistory(JSONObject hotel) {
            if (hotel != null) {
                hotelName = hotel.getString("HotelName");
                lowestPrice = hotel.getDoubleValue("LowestPrice");
            }
        }
    }
}
