package com.velralio.hotel.entity;

import java.io.Serializable;

public class CoordinatesInfo implements Serializable {
    private double latbd09;
    private String latgcj02;
    private double lngbd09;
    private String lnggcj02;

    public double getLatbd09() {
        return latbd09;
    }

    public void setLatbd09(double latbd09) {
        this.latbd09 = latbd09;
    }

    public String getLatgcj02() {
        return latgcj02;
    }

    public void setLatgcj02(String latgcj02) {
        this.latgcj02 = latgcj02;
    }

    public double getLngbd09() {
        return lngbd09;
    }

    public void setLngbd09(double lngbd09) {
        this.lngbd09 = lngbd09;
    }

    public String getLnggcj02() {
        return lnggcj02;
    }

    public void setLnggcj02(String lnggcj02) {
        this.lnggcj02 = lnggcj02;
    }
}
