package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;

public class MyElongInvoiceAddressEntity implements Serializable {
    public String addressArea;
    public String addressContent;
    public String addressDoorNum;
    private String areaCode;
    public String city;
    public String cityId;
    public String districtId;
    public String memberId;
    public String name;
    public String phoneNumber;
    public String province;
    public String provinceId;

    public void setAddressArea(String addressArea) {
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
