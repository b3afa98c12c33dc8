/* Stand-in for the Baidu map SDK's overlay helpers (com.baidu.mapapi.overlayutil): puts a group of
   overlays on a BaiduMap, takes them off again and zooms the map to show them all. */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    protected BaiduMap mBaiduMap;
    protected final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    /** Adds the overlays; false when there was nothing to add. */
    public final boolean addToMap() {
        if (mBaiduMap == null) return false;
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null || options.isEmpty()) return false;
        for (OverlayOptions o : options) mOverlayList.add(mBaiduMap.addOverlay(o));
        return true;
    }

    public final void removeFromMap() {
        for (Overlay o : mOverlayList) o.remove();
        mOverlayList.clear();
    }

    public void zoomToSpan() {
        if (mBaiduMap == null || mOverlayList.isEmpty()) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay o : mOverlayList) {
            if (o instanceof Marker) builder.include(((Marker) o).getPosition());
            else if (o instanceof Polyline) for (LatLng p : ((Polyline) o).getPoints()) builder.include(p);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
