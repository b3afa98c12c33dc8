package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;

public class NewOrderBeforeReq implements Serializable {
    private Calendar checkInDate;
    private Calendar checkOutDate;
    private String guestmobile;
    private String hotelId;
    private RoomGroupInfo hotelRoomInfoForGroupDetail;
    private boolean newVouchCancelRule;
    private boolean onlyShowHourRoom;
    private String orderTraceId;
    private Map<String,Object> passthroughInfo;
    private Room productInfo;
    private int roomHoldingRule;
    private int roomNum;
    public String selectFreeRoom;
    private String upgradeRoom;

    public void setCheckInDate(Calendar checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(Calendar checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setGuestmobile(String guestmobile) {
        this.guestmobile = guestmobile;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelRoomInfoForGroupDetail(RoomGroupInfo hotelRoomInfoForGroupDetail) {
        this.hotelRoomInfoForGroupDetail = hotelRoomInfoForGroupDetail;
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

    public void setPassthroughInfo(Map<String,Object> passthroughInfo) {
        this.passthroughInfo = passthroughInfo;
    }

    public void setProductInfo(Room productInfo) {
        this.productInfo = productInfo;
    }

    public void setRoomHoldingRule(int roomHoldingRule) {
        this.roomHoldingRule = roomHoldingRule;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public void setUpgradeRoom(String upgradeRoom) {
        this.upgradeRoom = upgradeRoom;
    }
}
