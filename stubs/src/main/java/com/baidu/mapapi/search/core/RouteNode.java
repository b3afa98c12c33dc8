/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core): a start or end point of a route. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    private String title;
    private LatLng location;
    private String uid;

    public RouteNode() {
    }

    public RouteNode(String title, LatLng location) {
        this.title = title;
        this.location = location;
    }

    public static RouteNode location(LatLng location) {
        return new RouteNode(null, location);
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public LatLng getLocation() { return location; }
    public void setLocation(LatLng location) { this.location = location; }
    public String getUid() { return uid; }
}
