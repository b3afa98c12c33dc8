/*
 * Serializable holder for one flight advertisement carried in HomeAdsEntity.flightStick. It holds
 * identifying fields, where a tap leads, the picture and an ordering value. Every field is private
 * with a plain getter and setter; nothing is computed or checked here.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

public class FlightStick implements Serializable {

    private int adId;
    private String adName;
    private int adType;
    private String channelId;
    private String dimension;
    /**
     * Stored as an int rather than a boolean, so any value the reply carries passes through
     * unchanged.
     */
    private int isDefault;
    /**
     * The link and its jumpType are stored separately, and this class does not check that they
     * agree.
     */
    private String jumpLink;
    private int jumpType;
    private int pageType;
    private String picUrl;
    /**
     * No comparison is defined in this class; the sort value only travels with the ad.
     */
    private int sort;

    public int getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public int getAdType() {
        return adType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDimension() {
        return dimension;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getPageType() {
        return pageType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSort() {
        return sort;
    }


    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

}
