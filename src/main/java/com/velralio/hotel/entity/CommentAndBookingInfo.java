package com.velralio.hotel.entity;

import java.io.Serializable;

public class CommentAndBookingInfo implements Serializable {
    private String showDesc;

    public String getShowDesc() {
        return showDesc;
    }

    public void setShowDesc(String showDesc) {
        this.showDesc = showDesc;
    }
}
