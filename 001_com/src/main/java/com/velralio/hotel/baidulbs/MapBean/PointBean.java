package com.velralio.hotel.baidulbs.MapBean;

import java.io.Serializable;

public class PointBean implements Serializable {
    private String city;
    private String latLng;
    private String name;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatLng() {
        return latLng;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
