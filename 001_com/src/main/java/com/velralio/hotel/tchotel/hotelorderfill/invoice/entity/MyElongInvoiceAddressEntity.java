package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;

public class MyElongInvoiceAddressEntity implements Serializable {
    public boolean addressArea;
    public String addressContent;
    public String addressDoorNum;
    private String areaCode;
    public boolean city;
    public String cityId;
    public String districtId;
    public String memberId;
    public String name;
    public String phoneNumber;
    public boolean province;
    public String provinceId;

    public void setAddressArea(boolean addressArea) {
        this.addressArea = addressArea;
    }

    public String getAddressContent() {
        return addressContent;
    }

    public void setAddressContent(String addressContent) {
        this.addressContent = addressContent;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public boolean getCity() {
        return city;
    }

    public void setCity(boolean city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean getProvince() {
        return province;
    }

    public void setProvince(boolean province) {
        this.province = province;
    }
}
