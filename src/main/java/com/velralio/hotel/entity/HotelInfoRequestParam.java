package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.UUID;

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
    public boolean IsShieldSupplementProduct;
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

    /** A new trace id for the next details request. */
    public void refreshSearchTraceID() {
        SearchTraceID = UUID.randomUUID().toString();
    }

    /** Default stay: check in today, check out tomorrow (times cleared). */
    public void initCheckInDateAndOutDate() {
        Calendar checkIn = Calendar.getInstance();
        checkIn.set(Calendar.HOUR_OF_DAY, 0);
        checkIn.set(Calendar.MINUTE, 0);
        checkIn.set(Calendar.SECOND, 0);
        checkIn.set(Calendar.MILLISECOND, 0);
        Calendar checkOut = (Calendar) checkIn.clone();
        checkOut.add(Calendar.DATE, 1);
        CheckInDate = checkIn;
        CheckOutDate = checkOut;
    }
}
