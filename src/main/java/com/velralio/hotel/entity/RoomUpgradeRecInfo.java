package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class RoomUpgradeRecInfo implements Serializable {
    private List<RoomUpgradeReason> roomUpgradeReasonList;
    private int roomUpgradeType;

    public List<RoomUpgradeReason> getRoomUpgradeReasonList() {
        return roomUpgradeReasonList;
    }

    public void setRoomUpgradeReasonList(List<RoomUpgradeReason> roomUpgradeReasonList) {
        this.roomUpgradeReasonList = roomUpgradeReasonList;
    }

    public int getRoomUpgradeType() {
        return roomUpgradeType;
    }

    public void setRoomUpgradeType(int roomUpgradeType) {
        this.roomUpgradeType = roomUpgradeType;
    }
}
