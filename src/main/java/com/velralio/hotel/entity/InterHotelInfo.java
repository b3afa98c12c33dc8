package com.velralio.hotel.entity;

import java.io.Serializable;

public class InterHotelInfo implements Serializable {
    public CountryInfo countryInfo;
    public String nameEn;
    public String productFeatures;
}
