package com.velralio.hotel.entity;

import java.io.Serializable;

public class RoomOption implements Serializable {
    private boolean needVouch;
    private String roomNumber;

    public boolean isNeedVouch() {
        return needVouch;
    }

    public void setNeedVouch(boolean needVouch) {
        this.needVouch = needVouch;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }
}
