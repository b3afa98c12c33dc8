/* Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the camera of a map - centre, zoom,
   rotation, overlook - and the bounds it shows. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
    public final float rotate;
    public final LatLng target;
    public final float overlook;
    public final float zoom;
    public final LatLngBounds bound;

    MapStatus(float rotate, LatLng target, float overlook, float zoom) {
        this.rotate = rotate;
        this.target = target;
        this.overlook = overlook;
        this.zoom = zoom;
        this.bound = boundsAround(target, zoom);
    }

    /* The area a 1080x1920 px view shows at this zoom (zoom 18 is about 1 m per pixel at the equator). */
    private static LatLngBounds boundsAround(LatLng c, float zoom) {
        if (c == null) return null;
        double metresPerPx = 156543.03 / Math.pow(2, zoom + 1);
        double halfLat = 1920 / 2.0 * metresPerPx / 111320.0;
        double halfLng = 1080 / 2.0 * metresPerPx / (111320.0 * Math.max(0.01, Math.cos(Math.toRadians(c.latitude))));
        return new LatLngBounds.Builder()
                .include(new LatLng(c.latitude + halfLat, c.longitude + halfLng))
                .include(new LatLng(c.latitude - halfLat, c.longitude - halfLng)).build();
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom + ", rotate: " + rotate + ", overlook: " + overlook;
    }

    public static final class Builder {
        private float rotate;
        private LatLng target = new LatLng(39.914935, 116.403119);
        private float overlook;
        private float zoom = 12f;

        public Builder() {
        }

        public Builder(MapStatus status) {
            rotate = status.rotate;
            target = status.target;
            overlook = status.overlook;
            zoom = status.zoom;
        }

        public Builder rotate(float v) { rotate = v; return this; }
        public Builder target(LatLng v) { target = v; return this; }
        public Builder overlook(float v) { overlook = v; return this; }
        public Builder zoom(float v) { zoom = v; return this; }

        public MapStatus build() {
            return new MapStatus(rotate, target, overlook, zoom);
        }
    }
}
