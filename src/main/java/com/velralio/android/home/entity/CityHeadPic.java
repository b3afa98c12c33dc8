/*
 * Pairs a city id with a picture URL; HomeAdsEntity holds a list of these as headPics.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class CityHeadPic implements Serializable {

    private String cityId;

    private String picUrl;

    public String getCityId() {
        return cityId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
