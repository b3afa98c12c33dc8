/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): the request of a reverse
   geocode (coordinates to address). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;
    int radius = 1000;
    int pageNum;
    int pageSize = 10;
    int newVersion;

    public ReverseGeoCodeOption location(LatLng v) { location = v; return this; }
    public ReverseGeoCodeOption radius(int v) { radius = v; return this; }
    public ReverseGeoCodeOption pageNum(int v) { pageNum = v; return this; }
    public ReverseGeoCodeOption pageSize(int v) { pageSize = v; return this; }
    public ReverseGeoCodeOption newVersion(int v) { newVersion = v; return this; }
    public LatLng getLocation() { return location; }
}
