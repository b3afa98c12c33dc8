package com.velralio.hotel.entity;

import java.io.Serializable;

public class AdditionInfo implements Serializable {
    private String checkInDate;
    private String checkOutDate;
    private String goodsUniqId;
    private String guestNames;
    private String hotelName;
    private String mHotelId;
    private String mobile;
    private String mRoomId;
    private String planCode;
    private String rateplanId;
    private int rpFlag;
    private String sHotelId;
    private String sRoomTypeId;
    private int supplierId;

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setGoodsUniqId(String goodsUniqId) {
        this.goodsUniqId = goodsUniqId;
    }

    public void setGuestNames(String guestNames) {
        this.guestNames = guestNames;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setmHotelId(String mHotelId) {
        this.mHotelId = mHotelId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setmRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public void setRateplanId(String rateplanId) {
        this.rateplanId = rateplanId;
    }

    public void setRpFlag(int rpFlag) {
        this.rpFlag = rpFlag;
    }

    public void setsHotelId(String sHotelId) {
        this.sHotelId = sHotelId;
    }

    public void setsRoomTypeId(String sRoomTypeId) {
        this.sRoomTypeId = sRoomTypeId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }
}
