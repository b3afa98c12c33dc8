package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;

public class OrderInvoiceRemark implements Serializable {
    private String checkInDate;
    private String checkOutDate;
    private String hotelName;
    private int nightNum;
    private int roomNum;

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setNightNum(int nightNum) {
        this.nightNum = nightNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }
}
