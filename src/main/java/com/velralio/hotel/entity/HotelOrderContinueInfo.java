package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelOrderContinueInfo implements Serializable {
    private int actionType;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
