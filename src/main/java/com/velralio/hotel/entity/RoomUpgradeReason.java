package com.velralio.hotel.entity;

import java.io.Serializable;

public class RoomUpgradeReason implements Serializable {
    private RoomAdditionInfo orgFacItem;
    private String recMsg;
    private RoomAdditionInfo upgrFacItem;

    public RoomAdditionInfo getOrgFacItem() {
        return orgFacItem;
    }

    public void setOrgFacItem(RoomAdditionInfo orgFacItem) {
        this.orgFacItem = orgFacItem;
    }

    public String getRecMsg() {
        return recMsg;
    }

    public void setRecMsg(String recMsg) {
        this.recMsg = recMsg;
    }

    public RoomAdditionInfo getUpgrFacItem() {
        return upgrFacItem;
    }

    public void setUpgrFacItem(RoomAdditionInfo upgrFacItem) {
        this.upgrFacItem = upgrFacItem;
    }
}
