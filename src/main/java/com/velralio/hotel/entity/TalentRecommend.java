package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class TalentRecommend implements Serializable {
    private List<PSGHotelInfo> pSGHotelInfos;
    private int themeId;
    private String themeName;

    public List<PSGHotelInfo> getpSGHotelInfos() {
        return pSGHotelInfos;
    }

    public void setPSGHotelInfos(List<PSGHotelInfo> pSGHotelInfos) {
        this.pSGHotelInfos = pSGHotelInfos;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
