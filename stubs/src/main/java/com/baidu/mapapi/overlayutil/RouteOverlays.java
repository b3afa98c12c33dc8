/* Stand-in for the Baidu map SDK's overlay helpers (com.baidu.mapapi.overlayutil): the overlays of one
   route - a start marker, an end marker and a line through every step's way points. */
package com.baidu.mapapi.overlayutil;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

final class RouteOverlays {
    private RouteOverlays() {
    }

    static List<OverlayOptions> of(RouteLine<? extends RouteStep> line, int color) {
        List<OverlayOptions> list = new ArrayList<>();
        if (line == null) return list;
        List<LatLng> points = new ArrayList<>();
        if (line.getAllStep() != null) {
            for (RouteStep s : line.getAllStep()) {
                if (s.getWayPoints() != null) points.addAll(s.getWayPoints());
            }
        }
        if (line.getStarting() != null && line.getStarting().getLocation() != null) {
            list.add(new MarkerOptions().position(line.getStarting().getLocation()).icon(dot()).zIndex(10));
        }
        if (line.getTerminal() != null && line.getTerminal().getLocation() != null) {
            list.add(new MarkerOptions().position(line.getTerminal().getLocation()).icon(dot()).zIndex(10));
        }
        if (points.size() >= 2) list.add(new PolylineOptions().points(points).color(color).width(10));
        return list;
    }

    private static com.baidu.mapapi.map.BitmapDescriptor dot() {
        return BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    }
}
