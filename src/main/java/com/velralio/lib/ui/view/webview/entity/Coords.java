/*
 * Holds a position for the location reply: latitude and longitude as doubles, accuracy as a float,
 * plus province and city strings. Each getter and setter pair carries a @JSONField with the same
 * key, so the JSON names do not follow the method names.
 */
package com.velralio.lib.ui.view.webview.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Coords implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * locationGet sets only latitude, longitude and accuracy, so these two fields stay null in its
     * reply.
     */
    private String province;
    private String city;
    private double latitude;
    private double longitude;
    private float accuracy;


    @JSONField(name = "province")
    public String getProvince() {
        return province;
    }

    @JSONField(name = "city")
    public String getCity() {
        return city;
    }

    @JSONField(name = "latitude")
    public double getLatitude() {
        return latitude;
    }

    @JSONField(name = "longitude")
    public double getLongitude() {
        return longitude;
    }

    @JSONField(name = "accuracy")
    public float getAccuracy() {
        return accuracy;
    }


    @JSONField(name = "province")
    public void setProvince(String province) {
        this.province = province;
    }

    @JSONField(name = "city")
    public void setCity(String city) {
        this.city = city;
    }

    @JSONField(name = "latitude")
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @JSONField(name = "longitude")
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @JSONField(name = "accuracy")
    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

}
