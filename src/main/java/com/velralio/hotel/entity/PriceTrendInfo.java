package com.velralio.hotel.entity;

import java.io.Serializable;

public class PriceTrendInfo implements Serializable {
    private String bannerText1;
    private String bannerText2;
    private String cityid;
    private String h5Url;
    private String poiid;
    private int type;

    public String getBannerText1() {
        return bannerText1;
    }

    public void setBannerText1(String bannerText1) {
        this.bannerText1 = bannerText1;
    }

    public String getBannerText2() {
        return bannerText2;
    }

    public void setBannerText2(String bannerText2) {
        this.bannerText2 = bannerText2;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getPoiid() {
        return poiid;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
