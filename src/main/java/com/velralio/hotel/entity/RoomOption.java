package com.velralio.hotel.entity;

import java.io.Serializable;

public class RoomOption implements Serializable {
    private boolean needVouch;
    private int roomNumber;

    public boolean isNeedVouch() {
        return needVouch;
    }

    public void setNeedVouch(boolean needVouch) {
        this.needVouch = needVouch;
    }

    public int getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
    }
}
