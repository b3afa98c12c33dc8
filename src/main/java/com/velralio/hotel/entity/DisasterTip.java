package com.velralio.hotel.entity;

import java.io.Serializable;

public class DisasterTip implements Serializable {
    private int hotelListDisasterIcon;
    public String level;
    private int levelColor;
    public String text;

    public int getHotelListDisasterIcon() {
        return hotelListDisasterIcon;
    }

    public void setHotelListDisasterIcon(int hotelListDisasterIcon) {
        this.hotelListDisasterIcon = hotelListDisasterIcon;
    }

    public int getLevelColor() {
        return levelColor;
    }

    public void setLevelColor(int levelColor) {
        this.levelColor = levelColor;
    }
}
