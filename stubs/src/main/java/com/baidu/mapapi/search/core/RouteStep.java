/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core): one leg of a route. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {
    int distance;
    int duration;
    List<LatLng> wayPoints;

    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public List<LatLng> getWayPoints() { return wayPoints; }
    public void setWayPoints(List<LatLng> wayPoints) { this.wayPoints = wayPoints; }
}
