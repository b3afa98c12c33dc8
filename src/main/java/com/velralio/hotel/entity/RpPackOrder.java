package com.velralio.hotel.entity;

import java.io.Serializable;

public class RpPackOrder implements Serializable {
    private int rpFlag;

    public void setRpFlag(int rpFlag) {
        this.rpFlag = rpFlag;
    }
}
