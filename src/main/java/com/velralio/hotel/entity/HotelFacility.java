package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelFacility implements Serializable {
    private int faciltyId;
    private String name;
    private String type;

    public int getFaciltyId() {
        return faciltyId;
    }

    public void setFaciltyId(int faciltyId) {
        this.faciltyId = faciltyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
