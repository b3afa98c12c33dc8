package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class InternationalBookInfo implements Serializable {
    private int adultNum;
    private String bedTypeId;
    private List<Integer> childAge;
    private String timezone;

    public int getAdultNum() {
        return adultNum;
    }

    public void setAdultNum(int adultNum) {
        this.adultNum = adultNum;
    }

    public void setBedTypeId(String bedTypeId) {
        this.bedTypeId = bedTypeId;
    }

    public List<Integer> getChildAge() {
        return childAge;
    }

    public void setChildAge(List<Integer> childAge) {
        this.childAge = childAge;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
