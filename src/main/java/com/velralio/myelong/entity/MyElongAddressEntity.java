package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A place found around the map pin of the address picker: name, province/city/district, full description,
 * post code and coordinates.
 */
public class MyElongAddressEntity implements Serializable {
    public String addressName;
    public String addressProvince;
    public String addressCity;
    public String addressDistrict;
    public String addressFullDesc;
    public String addressPostCode;
    public double addressLatitude;
    public double addressLongitude;
}
