package com.velralio.hotel.entity;

import java.io.Serializable;

public class CityHotelRanking implements Serializable {
    private int hotelRankingId;
    private String hotelRankingName;
    private String hotelRankingType;
    public String rankingLevelName;

    public int getHotelRankingId() {
        return hotelRankingId;
    }

    public void setHotelRankingId(int hotelRankingId) {
        this.hotelRankingId = hotelRankingId;
    }

    public String getHotelRankingName() {
        return hotelRankingName;
    }

    public void setHotelRankingName(String hotelRankingName) {
        this.hotelRankingName = hotelRankingName;
    }

    public String getHotelRankingType() {
        return hotelRankingType;
    }

    public void setHotelRankingType(String hotelRankingType) {
        this.hotelRankingType = hotelRankingType;
    }
}
