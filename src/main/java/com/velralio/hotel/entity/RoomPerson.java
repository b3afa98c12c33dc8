package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class RoomPerson implements Serializable {
    private int adultNum;
    private List<Integer> childAges;

    public void setAdultNum(int adultNum) {
        this.adultNum = adultNum;
    }

    public void setChildAges(List<Integer> childAges) {
        this.childAges = childAges;
    }
}
