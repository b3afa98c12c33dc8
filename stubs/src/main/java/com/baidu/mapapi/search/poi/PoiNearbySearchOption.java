/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi): the request of a nearby POI search. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    public String mKeyword;
    public LatLng mLocation;
    public int mRadius = -1;
    public int mPageNum;
    public int mPageCapacity = 10;

    public PoiNearbySearchOption keyword(String v) { mKeyword = v; return this; }
    public PoiNearbySearchOption location(LatLng v) { mLocation = v; return this; }
    public PoiNearbySearchOption radius(int v) { mRadius = v; return this; }
    public PoiNearbySearchOption pageNum(int v) { mPageNum = v; return this; }
    public PoiNearbySearchOption pageCapacity(int v) { mPageCapacity = v; return this; }
}
