package com.velralio.hotel.entity;

import java.io.Serializable;

public class RecInfo implements Serializable {
    private String countdown;

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }
}
