package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelInfoNewDetailBean implements Serializable {
    private InterParams interParams;

    public InterParams getInterParams() {
        return interParams;
    }

    public void setInterParams(InterParams interParams) {
        this.interParams = interParams;
    }
}
