package com.velralio.myelong.entity;

import java.io.Serializable;

/**
<<<<<<< HEAD
 * A place found around the map pin of the address picker: name, province/city/district, full description,
 * post code and coordinates.
 */
public class MyElongAddressEntity implements Serializable {
    public String addressName;
    public String addressProvince;
    public String addressCity;
    public String addressDistrict;
    public String addressFullDesc;
=======
 * An address chosen on the map (MyElongAddressMapLocationActivity hands it back as
 * "location_address_entity").
 */
public class MyElongAddressEntity implements Serializable {
    public String addressName;
    public String addressFullDesc;
    public String addressProvince;
    public String addressCity;
    public String addressDistrict;
>>>>>>> flutter
    public String addressPostCode;
    public double addressLatitude;
    public double addressLongitude;
}
