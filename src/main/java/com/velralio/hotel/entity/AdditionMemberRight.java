package com.velralio.hotel.entity;

import java.io.Serializable;

public class AdditionMemberRight implements Serializable {
    private int canUseStatus;
    private String rightId;

    public int getCanUseStatus() {
        return canUseStatus;
    }

    public void setCanUseStatus(int canUseStatus) {
        this.canUseStatus = canUseStatus;
    }

    public String getRightId() {
        return rightId;
    }

    public void setRightId(String rightId) {
        this.rightId = rightId;
    }
}
