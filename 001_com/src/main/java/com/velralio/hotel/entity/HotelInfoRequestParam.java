package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.Calendar;

public class HotelInfoRequestParam implements Serializable {
    public Calendar CheckInDate;
    public Calendar CheckOutDate;
    public String CityID;
    public String CityName;
    private String commentKeywords;
    public int controlTag;
    public boolean CurrencySupport;
    private boolean hasOneByOneProduct;
    public String hotelFilterFlag;
    public String HotelId;
    public int hotelStoreType;
    private InterParams interParams;
    public boolean IsAroundSale;
    public boolean isNewRoomSeq;
    public String IsShieldSupplementProduct;
    public boolean IsUnsigned;
    private String loom;
    private int needNearbyRecHotelNum;
    public String pageOpenEvent;
    public String roomTypeImageList_imageSize;
    private String searchActivityId;
    private String searchEntranceId;
    public String SearchTraceID;
    public String sugActInfo;

    public Calendar getCheckOutDate() {
        return CheckOutDate;
    }

    public void setCommentKeywords(String commentKeywords) {
        this.commentKeywords = commentKeywords;
    }

    public void setHasOneByOneProduct(boolean hasOneByOneProduct) {
        this.hasOneByOneProduct = hasOneByOneProduct;
    }

    public String getHotelId() {
        return HotelId;
    }

    public int getHotelStoreType() {
        return hotelStoreType;
    }

    public InterParams getInterParams() {
        return interParams;
    }

    public void setInterParams(InterParams interParams) {
        this.interParams = interParams;
    }

    public void setLoom(String loom) {
        this.loom = loom;
    }

    public void setNeedNearbyRecHotelNum(int needNearbyRecHotelNum) {
        this.needNearbyRecHotelNum = needNearbyRecHotelNum;
    }

    public String getSearchActivityId() {
        return searchActivityId;
    }

    public void setSearchActivityId(String searchActivityId) {
        this.searchActivityId = searchActivityId;
    }

    public String getSearchEntranceId() {
        return searchEntranceId;
    }

    public void setSearchEntranceId(String searchEntranceId) {
        this.searchEntranceId = searchEntranceId;
    }

    public String getSearchTraceID() {
        return SearchTraceID;
    }

    public void setSearchTraceID(String SearchTraceID) {
        this.SearchTraceID = SearchTraceID;
    }
    // TODO method refreshSearchTraceID/0:  stmt HotelDetailsActivity.8.java:124 ##  stmt NewHotelDetailsNearByListActivity.java:362 ##  stmt HotelDetailPreLoadUtil.java:431
    // TODO method initCheckInDateAndOutDate/0:  stmt HotelDetailsActivity.8.java:427 ##  stmt HotelDetailsActivity.8.java:457 ##  stmt HotelDetailPreLoadUtil.java:372 ##  stmt HotelDetailPreLoadUtil.java:406
}
