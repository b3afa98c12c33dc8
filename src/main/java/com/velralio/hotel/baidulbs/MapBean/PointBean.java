package com.velralio.hotel.baidulbs.MapBean;

import java.io.Serializable;
import com.baidu.mapapi.model.LatLng;

public class PointBean implements Serializable {
    private String city;
    private LatLng latLng;
    private String name;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
