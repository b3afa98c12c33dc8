/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route): the start or end of a route
   search, given by coordinates or by city and place name. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
    private final LatLng location;
    private final String city;
    private final String name;

    private PlanNode(LatLng location, String city, String name) {
        this.location = location;
        this.city = city;
        this.name = name;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location, null, null);
    }

    public static PlanNode withCityNameAndPlaceName(String city, String name) {
        return new PlanNode(null, city, name);
    }

    public LatLng getLocation() { return location; }
    public String getCity() { return city; }
    public String getName() { return name; }
}
