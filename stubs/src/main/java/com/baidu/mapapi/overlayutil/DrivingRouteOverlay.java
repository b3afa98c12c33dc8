/* Stand-in for the Baidu map SDK's overlay helpers (com.baidu.mapapi.overlayutil): shows a driving
   route on a BaiduMap as start/end markers and a line. */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine mRouteLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        mRouteLine = line;
    }

    public int getLineColor() {
        return 0xff3a7ff5;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        return RouteOverlays.of(mRouteLine, getLineColor());
    }
}
