package com.velralio.entity.myelong;

import java.io.Serializable;

/**
 * One hotel stay printed on an invoice (hotel, check-in and check-out dates, rooms), as the
 * invoice lists (IssueInvoice, InvoiceRecord) carry it.
 */
public class InvoiceRemark implements Serializable {

    private static final long serialVersionUID = 1L;
    private String checkInDate;
    private String checkOutDate;
    private String hotelName;
    private int roomNum;

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getHotelName() {
        return hotelName;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }
}
