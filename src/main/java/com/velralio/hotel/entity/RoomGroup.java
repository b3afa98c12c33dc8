package com.velralio.hotel.entity;

import java.io.Serializable;

public class RoomGroup implements Serializable {
    private boolean available;
    private double minAveragePriceRmb;
    private String minAveragePriceSubTotal;
    private RoomGroupInfo roomInfo;
    private double showMinAveragePriceSub;

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public double getMinAveragePriceRmb() {
        return minAveragePriceRmb;
    }

    public void setMinAveragePriceRmb(double minAveragePriceRmb) {
        this.minAveragePriceRmb = minAveragePriceRmb;
    }

    public String getMinAveragePriceSubTotal() {
        return minAveragePriceSubTotal;
    }

    public void setMinAveragePriceSubTotal(String minAveragePriceSubTotal) {
        this.minAveragePriceSubTotal = minAveragePriceSubTotal;
    }

    public RoomGroupInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomGroupInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public double getShowMinAveragePriceSub() {
        return showMinAveragePriceSub;
    }

    public void setShowMinAveragePriceSub(double showMinAveragePriceSub) {
        this.showMinAveragePriceSub = showMinAveragePriceSub;
    }
}
