package com.velralio.hotel.entity;

import java.io.Serializable;

public class RoomPerson implements Serializable {
    private int adultNum;

    public void setAdultNum(int adultNum) {
        this.adultNum = adultNum;
    }
}
