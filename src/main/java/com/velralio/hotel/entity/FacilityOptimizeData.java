package com.velralio.hotel.entity;

import java.io.Serializable;

public class FacilityOptimizeData implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
