package com.velralio.entity;

import java.io.Serializable;

/**
 * A point in GPS (WGS-84) coordinates, in degrees.
 */
public class GPSPoint implements Serializable {

    private double latitude;
    private double longitude;

    public GPSPoint() {
    }

    public GPSPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
