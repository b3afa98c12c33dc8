/*
 * Home page ads reply: error fields, several ad slots for different product areas held as nested
 * objects or lists, and a user type code. Every field is private with a plain getter and setter.
 * Nothing is computed or checked, so null lists and slots reach callers as they are.
 */
package com.velralio.android.home.entity;

import com.velralio.entity.TuanStick;

import java.io.Serializable;
import java.util.List;

public class HomeAdsEntity implements Serializable {

    /**
     * Capitalized the same way as the public error fields of GetAppTipsResp and
     * GetTodayOrderListResp.
     */
    private String ErrorCode;

    private String ErrorMessage;

    private boolean IsError;

    private String couponRemindjumpLink;

    private List<CityHeadPic> headPics;// 酒店免房卡城市图片

    private FlightStick flightStick;//机票贴士广告

    private HotelStick hotelStick;

    private List<Page> pages;// 机票模块广告

    private List<Info> arounds;// 附近

    private TuanStick tuanStick; // 周边游贴士广告

    private int userType; // 用户类型: 3 出差旅客（酒店模块）

    public List<Info> getArounds() {
        return arounds;
    }

    public String getCouponRemindjumpLink() {
        return couponRemindjumpLink;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public FlightStick getFlightStick() {
        return flightStick;
    }

    public List<CityHeadPic> getHeadPics() {
        return headPics;
    }

    public HotelStick getHotelStick() {
        return hotelStick;
    }

    /**
     * This boolean getter is named getIsError, not isIsError, to pair with setIsError.
     */
    public boolean getIsError() {
        return IsError;
    }

    public List<Page> getPages() {
        return pages;
    }

    public TuanStick getTuanStick() {
        return tuanStick;
    }

    public int getUserType() {
        return userType;
    }

    public void setArounds(List<Info> arounds) {
        this.arounds = arounds;
    }

    public void setCouponRemindjumpLink(String couponRemindjumpLink) {
        this.couponRemindjumpLink = couponRemindjumpLink;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setFlightStick(FlightStick flightStick) {
        this.flightStick = flightStick;
    }

    public void setHeadPics(List<CityHeadPic> headPics) {
        this.headPics = headPics;
    }

    public void setHotelStick(HotelStick hotelStick) {
        this.hotelStick = hotelStick;
    }

    public void setIsError(boolean isError) {
        IsError = isError;
    }

    /**
     * Stores the caller's list without copying it. The list returned by getPages is that same
     * object, so edits through either side show in both.
     */
    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public void setTuanStick(TuanStick tuanStick) {
        this.tuanStick = tuanStick;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

}
