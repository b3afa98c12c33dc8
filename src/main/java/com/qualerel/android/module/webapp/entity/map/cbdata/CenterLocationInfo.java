/*
 * Plain holder for a map center point, with two coordinate pairs kept as strings.
 */
package com.qualerel.android.module.webapp.entity.map.cbdata;

public class CenterLocationInfo {
    public String lon;
    public String lat;
    public String showName;
    public String showFirst;
    public String cityId;
    public String googleLon;
    public String googleLat;
    public String movieId;
}
