package com.qualerel.android.rn.entity;

/**
 * Coordinates of a location answer to a page: the map's (Baidu) pair and the Google pair.
 */
public class LatLongInfoObject {
    public String latitude;
    public String longitude;
    public String googleLatitude;
    public String googleLonitude;
}
