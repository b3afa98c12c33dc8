package com.velralio.android.home.entity.req;

import com.velralio.android.home.entity.HomePageMemberInfo;
import com.velralio.framework.netmid.request.RequestOption;

/**
 * advInfos / advInfos2: the device (model, screen), the member, the location and the personal
 * trait type the pages are chosen for.
 */
public class ReqAdsInfo extends RequestOption {

    private String phoneType;
    private String dimension;
    private int newMemberGiftShowCount;
    private HomePageMemberInfo homePageMemberInfo;
    private double latitude;
    private double longtitude;
    private String city;
    private String cityID;
    private int personaltraitType;
    private boolean needCityHeadPic;

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public int getNewMemberGiftShowCount() {
        return newMemberGiftShowCount;
    }

    public void setNewMemberGiftShowCount(int newMemberGiftShowCount) {
        this.newMemberGiftShowCount = newMemberGiftShowCount;
    }

    public HomePageMemberInfo getHomePageMemberInfo() {
        return homePageMemberInfo;
    }

    public void setHomePageMemberInfo(HomePageMemberInfo homePageMemberInfo) {
        this.homePageMemberInfo = homePageMemberInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public int getPersonaltraitType() {
        return personaltraitType;
    }

    public void setPersonaltraitType(int personaltraitType) {
        this.personaltraitType = personaltraitType;
    }

    public boolean isNeedCityHeadPic() {
        return needCityHeadPic;
    }

    public void setNeedCityHeadPic(boolean needCityHeadPic) {
        this.needCityHeadPic = needCityHeadPic;
    }
}
