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

    // the request is sent as JSON.toJSON of this bean: each field goes out through its getter
    public Calendar getCheckInDate() {
        return checkInDate;
    }

    public Calendar getCheckOutDate() {
        return checkOutDate;
    }

    public String getGuestmobile() {
        return guestmobile;
    }

    public String getHotelId() {
        return hotelId;
    }

    public RoomGroupInfo getHotelRoomInfoForGroupDetail() {
        return hotelRoomInfoForGroupDetail;
    }

    public boolean isNewVouchCancelRule() {
        return newVouchCancelRule;
    }

    public boolean isOnlyShowHourRoom() {
        return onlyShowHourRoom;
    }

    public String getOrderTraceId() {
        return orderTraceId;
    }

    public Map<String,Object> getPassthroughInfo() {
        return passthroughInfo;
    }

    public Room getProductInfo() {
        return productInfo;
    }

    public int getRoomHoldingRule() {
        return roomHoldingRule;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public String getUpgradeRoom() {
        return upgradeRoom;
    }
}
