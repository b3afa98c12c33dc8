package com.velralio.hotel.entity;

import java.io.Serializable;

public class CountryInfo implements Serializable {
    public String countryCode;
}
