package com.velralio.hotel.entity;

import java.io.Serializable;

public class HotelCategoryInfo implements Serializable {
    private String showName;
    private boolean specialCategory;
    private String specialCategoryIconId;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public boolean isSpecialCategory() {
        return specialCategory;
    }

    public void setSpecialCategory(boolean specialCategory) {
        this.specialCategory = specialCategory;
    }

    public String getSpecialCategoryIconId() {
        return specialCategoryIconId;
    }

    public void setSpecialCategoryIconId(String specialCategoryIconId) {
        this.specialCategoryIconId = specialCategoryIconId;
    }
}
