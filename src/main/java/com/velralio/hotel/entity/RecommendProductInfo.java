package com.velralio.hotel.entity;

import java.io.Serializable;

public class RecommendProductInfo implements Serializable {
    private String checkInDate;
    private String checkoutDate;
    private String dynamicId;
    private String goodsUnionId;
    private String hotelId;
    private String mRoomId;
    private int ratePlanId;
    private String searchTraceID;
    private String sHotelId;
    private String sRoomId;
    private String sRoomTypeId;

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckoutDate() {
        return checkoutDate;
    }

    public void setCheckoutDate(String checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getGoodsUnionId() {
        return goodsUnionId;
    }

    public void setGoodsUnionId(String goodsUnionId) {
        this.goodsUnionId = goodsUnionId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getmRoomId() {
        return mRoomId;
    }

    public void setMRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    public int getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(int ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getSearchTraceID() {
        return searchTraceID;
    }

    public void setSearchTraceID(String searchTraceID) {
        this.searchTraceID = searchTraceID;
    }

    public String getsHotelId() {
        return sHotelId;
    }

    public void setSHotelId(String sHotelId) {
        this.sHotelId = sHotelId;
    }

    public String getsRoomId() {
        return sRoomId;
    }

    public void setSRoomId(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    public String getsRoomTypeId() {
        return sRoomTypeId;
    }

    public void setSRoomTypeId(String sRoomTypeId) {
        this.sRoomTypeId = sRoomTypeId;
    }
}
