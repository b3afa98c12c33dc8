package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelImage implements Serializable {
    public String ImagePath;
    private String imageTypeInfo;
    public String parentName;

    public String getImageTypeInfo() {
        return imageTypeInfo;
    }

    public void setImageTypeInfo(String imageTypeInfo) {
        this.imageTypeInfo = imageTypeInfo;
    }
}
