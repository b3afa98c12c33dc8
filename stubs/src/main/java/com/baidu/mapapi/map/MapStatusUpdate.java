/* Stand-in for the Baidu map SDK (com.baidu.mapapi.map): one change of the map camera, applied by
   BaiduMap.setMapStatus/animateMapStatus to the status it keeps. */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
