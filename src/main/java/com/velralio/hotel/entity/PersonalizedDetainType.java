package com.velralio.hotel.entity;

import java.io.Serializable;

public class PersonalizedDetainType implements Serializable {
    private int detainType;

    public int getDetainType() {
        return detainType;
    }

    public void setDetainType(int detainType) {
        this.detainType = detainType;
    }
}
