package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * An address chosen on the map (MyElongAddressMapLocationActivity hands it back as
 * "location_address_entity").
 */
public class MyElongAddressEntity implements Serializable {
    public String addressName;
    public String addressFullDesc;
    public String addressProvince;
    public String addressCity;
    public String addressDistrict;
    public String addressPostCode;
    public double addressLatitude;
    public double addressLongitude;
}
