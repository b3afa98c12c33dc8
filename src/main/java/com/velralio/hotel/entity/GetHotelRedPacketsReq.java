package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetHotelRedPacketsReq implements Serializable {
    private boolean appNewCustomer;
    private String checkInDate;
    private String checkOutDate;
    private int entrance;
    public List<HotelFilterData> filterDatas;
    public int memberLevel;
    public int regionBelong;
    private String searchCity;
    public String userProperty;

    public void setAppNewCustomer(boolean appNewCustomer) {
        this.appNewCustomer = appNewCustomer;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public void setSearchCity(String searchCity) {
        this.searchCity = searchCity;
    }
}
