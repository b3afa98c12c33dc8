package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelActivityTag implements Serializable {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
