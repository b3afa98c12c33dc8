package com.velralio.hotel.entity;

import java.io.Serializable;

public class UserAddress implements Serializable {
    private String city;
    private String country;
    private String district;
    private String province;
    private String streetName;
    private String streetNumber;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }
}
