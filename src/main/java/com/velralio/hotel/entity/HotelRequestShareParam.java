package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/** The share templates request; its fields are public, so the request serializes them. */
public class HotelRequestShareParam implements Serializable {
    public String appName;
    public HotelOrderDetailsTEResp.BackOrDiscount backOrDiscount;
    public String checkInDate;
    public String checkOutDate;
    public String cityName;
    public BigDecimal commentScore;
    public String currency;
    public double exchangedSumPrice;
    public Double exchangeRate;
    public String guestsName;
    public String hotelAddress;
    public String hotelId;
    public String hotelName;
    public String minPriceSubCoupon;
    public int pageSource;
    public String payAmount;
    public int payMent;
    public String phone;
    public int roomNum;
    public String roomTypeName;
    public String sumPrice;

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
