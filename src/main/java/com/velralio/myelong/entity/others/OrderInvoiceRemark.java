package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * What the order's invoice remark says.
 */
public class OrderInvoiceRemark implements Serializable {
    public String checkInDate;

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }
    public String checkOutDate;

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }
    public String hotelName;

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }
    public int roomNum;

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }
}
