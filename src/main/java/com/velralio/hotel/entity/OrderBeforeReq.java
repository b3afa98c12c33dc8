package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class OrderBeforeReq implements Serializable {
    private Calendar checkInDate;
    private Calendar checkOutDate;
    private List<DayCtripPromotion> ctripPromotionList;
    private OrderBeforeReq.EntitlementCloud entitlementCloud;
    private int guestNum;
    private String hotelId;
    private InternationalBookInfo internationalBookInfo;
    private int invokeStep;
    private boolean newVouchCancelRule;
    private boolean onlyShowHourRoom;
    private String orderTraceId;
    private String passthroughInfo;
    private Room productInfo;
    private int roomHoldingRule;
    private int roomNum;
    private String searchTraceId;
    private String selectFreeRoom;

    public void setCheckInDate(Calendar checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(Calendar checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setCtripPromotionList(List<DayCtripPromotion> ctripPromotionList) {
        this.ctripPromotionList = ctripPromotionList;
    }

    public OrderBeforeReq.EntitlementCloud getEntitlementCloud() {
        return entitlementCloud;
    }

    public void setEntitlementCloud(OrderBeforeReq.EntitlementCloud entitlementCloud) {
        this.entitlementCloud = entitlementCloud;
    }

    public void setGuestNum(int guestNum) {
        this.guestNum = guestNum;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setInternationalBookInfo(InternationalBookInfo internationalBookInfo) {
        this.internationalBookInfo = internationalBookInfo;
    }

    public void setInvokeStep(int invokeStep) {
        this.invokeStep = invokeStep;
    }

    public void setNewVouchCancelRule(boolean newVouchCancelRule) {
        this.newVouchCancelRule = newVouchCancelRule;
    }

    public void setOnlyShowHourRoom(boolean onlyShowHourRoom) {
        this.onlyShowHourRoom = onlyShowHourRoom;
    }

    public void setOrderTraceId(String orderTraceId) {
        this.orderTraceId = orderTraceId;
    }

    public void setPassthroughInfo(String passthroughInfo) {
        this.passthroughInfo = passthroughInfo;
    }

    public void setProductInfo(Room productInfo) {
        this.productInfo = productInfo;
    }

    public void setRoomHoldingRule(int roomHoldingRule) {
        this.roomHoldingRule = roomHoldingRule;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public void setSearchTraceId(String searchTraceId) {
        this.searchTraceId = searchTraceId;
    }

    public void setSelectFreeRoom(String selectFreeRoom) {
        this.selectFreeRoom = selectFreeRoom;
    }

    public static class EntitlementCloud implements Serializable {
        private long travelIntegral;

        public void setTravelIntegral(long travelIntegral) {
            this.travelIntegral = travelIntegral;
        }
    }
}
