/* Stand-in for the Baidu map SDK (com.baidu.mapapi.map): builds camera changes (centre, zoom,
   bounds) as MapStatusUpdate values. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current) { return status; }
        });
    }

    public static MapStatusUpdate newLatLng(final LatLng latLng) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current) { return new MapStatus.Builder(current).target(latLng).build(); }
        });
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current) { return new MapStatus.Builder(current).target(latLng).zoom(zoom).build(); }
        });
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current) { return new MapStatus.Builder(current).zoom(zoom).build(); }
        });
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current) { return new MapStatus.Builder(current).zoom(Math.min(21f, current.zoom + 1)).build(); }
        });
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current) { return new MapStatus.Builder(current).zoom(Math.max(3f, current.zoom - 1)).build(); }
        });
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return newLatLngBounds(bounds, 1080, 1920);
    }

    /* Centres on the bounds and picks the largest zoom at which they fit the given pixel size. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(MapStatus current) {
                if (bounds == null) return current;
                LatLng c = bounds.getCenter();
                double h = DistanceUtil.getDistance(new LatLng(bounds.northeast.latitude, c.longitude), new LatLng(bounds.southwest.latitude, c.longitude));
                double w = DistanceUtil.getDistance(new LatLng(c.latitude, bounds.northeast.longitude), new LatLng(c.latitude, bounds.southwest.longitude));
                double metresPerPx = Math.max(w / Math.max(1, width), h / Math.max(1, height));
                float zoom = metresPerPx <= 0 ? 19f : (float) Math.floor(Math.log(156543.03 / 2 / metresPerPx) / Math.log(2));
                zoom = Math.max(3f, Math.min(21f, zoom));
                return new MapStatus.Builder(current).target(c).zoom(zoom).build();
            }
        });
    }
}
