package com.velralio.hotel.entity;

import java.io.Serializable;

public class AreaCodeEntity implements Serializable {
    private String acDsc;

    public String getAcDsc() {
        return acDsc;
    }

    public void setAcDsc(String acDsc) {
        this.acDsc = acDsc;
    }
}
