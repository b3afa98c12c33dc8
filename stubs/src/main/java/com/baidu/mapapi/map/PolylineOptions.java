/* Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the description of a Polyline. */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int color = 0xff000000;
    private int width = 5;
    private int zIndex;
    private boolean visible = true;
    private Bundle extraInfo;

    public PolylineOptions points(List<LatLng> v) {
        if (v == null || v.size() < 2) throw new IllegalArgumentException("points count can not less than 2");
        points = new ArrayList<>(v);
        return this;
    }

    public List<LatLng> getPoints() { return points; }
    public PolylineOptions color(int v) { color = v; return this; }
    public PolylineOptions width(int v) { width = v; return this; }
    public PolylineOptions zIndex(int v) { zIndex = v; return this; }
    public PolylineOptions visible(boolean v) { visible = v; return this; }
    public PolylineOptions extraInfo(Bundle v) { extraInfo = v; return this; }

    @Override
    Overlay newOverlay() {
        Polyline p = new Polyline();
        p.points = points;
        p.color = color;
        p.width = width;
        p.zIndex = zIndex;
        p.visible = visible;
        p.extraInfo = extraInfo;
        return p;
    }
}
