package com.velralio.hotel.entity;

import java.io.Serializable;

public class ProductSubtitleInfo implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
