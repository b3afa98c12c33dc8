package com.velralio.hotel.entity;

import java.io.Serializable;

public class LatAndLonInfo implements Serializable {
    private double latitude;
    private int locationType;
    private double longtitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }
}
