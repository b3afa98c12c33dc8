package com.qualerel.location.entity.reqbody;

/**
 * The place request: a fix's coordinates and what the device's own geocoder made of them.
 */
public class GetLocationInfoReqBody {
    public String lat;
    public String lon;
    public String country;
    public String countryCode;
    public String province;
    public String city;
    public String cityCode;
    public String district;
    /** "1" when the location SDK gave an address with the fix, "0" otherwise. */
    public String isSdkDataAvailable;
}
