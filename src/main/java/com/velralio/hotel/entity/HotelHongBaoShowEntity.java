package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelHongBaoShowEntity implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
