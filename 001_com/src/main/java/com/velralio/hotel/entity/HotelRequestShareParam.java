package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class HotelRequestShareParam implements Serializable {
    private String appName;
    private HotelOrderDetailsTEResp.BackOrDiscount backOrDiscount;
    private String checkInDate;
    private String checkOutDate;
    private String cityName;
    private BigDecimal commentScore;
    private String currency;
    private double exchangedSumPrice;
    private Double exchangeRate;
    private String guestsName;
    private String hotelAddress;
    private String hotelId;
    private String hotelName;
    private String minPriceSubCoupon;
    private int pageSource;
    private String payAmount;
    private int payMent;
    private String phone;
    private int roomNum;
    private String roomTypeName;
    private String sumPrice;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBackOrDiscount(HotelOrderDetailsTEResp.BackOrDiscount backOrDiscount) {
        this.backOrDiscount = backOrDiscount;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCommentScore(BigDecimal commentScore) {
        this.commentScore = commentScore;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExchangedSumPrice(double exchangedSumPrice) {
        this.exchangedSumPrice = exchangedSumPrice;
    }

    public void setExchangeRate(Double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setGuestsName(String guestsName) {
        this.guestsName = guestsName;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setMinPriceSubCoupon(String minPriceSubCoupon) {
        this.minPriceSubCoupon = minPriceSubCoupon;
    }

    public void setPageSource(int pageSource) {
        this.pageSource = pageSource;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayMent(int payMent) {
        this.payMent = payMent;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }
}
