/* Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the map controller. It draws no tiles; it
   keeps the overlays (markers, lines), the shown info window, the camera status, the my-location
   layer and the listeners in memory. Status changes are reported to the status-change listener (an
   animation's change and end on the main looper, as the animation ends after the call returns),
   and the map reports itself loaded once its view is attached. performMarkerClick/performMapClick
   let a test tap what a user would tap. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean trafficEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean loaded;

    private OnMarkerClickListener onMarkerClickListener;
    private OnPolylineClickListener onPolylineClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnMyLocationClickListener onMyLocationClickListener;
    private OnMapStatusChangeListener onMapStatusChangeListener;

    BaiduMap() {
    }

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null) return null;
        Overlay o = options.newOverlay();
        o.map = this;
        overlays.add(o);
        return o;
    }

    public final List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> result = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions o : options) result.add(addOverlay(o));
        }
        return result;
    }

    final void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** The overlays on the map now, in the order they were added. */
    public final List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public final List<Marker> getMarkersInBounds(com.baidu.mapapi.model.LatLngBounds bounds) {
        List<Marker> result = new ArrayList<>();
        for (Overlay o : overlays) {
            if (o instanceof Marker && (bounds == null || bounds.contains(((Marker) o).position))) result.add((Marker) o);
        }
        return result;
    }

    int topZIndex() {
        int top = 0;
        for (Overlay o : overlays) top = Math.max(top, o.zIndex);
        return top;
    }

    public final void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        infoWindow = null;
    }

    public final void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public final void hideInfoWindow() {
        infoWindow = null;
    }

    /** The info window shown now, or null. */
    public final InfoWindow getShownInfoWindow() {
        return infoWindow;
    }

    public final MapStatus getMapStatus() {
        return mapStatus;
    }

    public final void setMapStatus(MapStatusUpdate update) {
        applyStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION, false);
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        applyStatus(update, OnMapStatusChangeListener.REASON_API_ANIMATION, true);
    }

    public final void animateMapStatus(MapStatusUpdate update, int durationMs) {
        applyStatus(update, OnMapStatusChangeListener.REASON_API_ANIMATION, true);
    }

    /** An animation's change and end are told when the main looper next runs. */
    private void applyStatus(MapStatusUpdate update, int reason, boolean animated) {
        if (update == null) return;
        MapStatus next = update.change.apply(mapStatus);
        if (next == null) return;
        OnMapStatusChangeListener l = onMapStatusChangeListener;
        if (l != null) {
            l.onMapStatusChangeStart(mapStatus);
            l.onMapStatusChangeStart(mapStatus, reason);
        }
        mapStatus = next;
        if (animated) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    OnMapStatusChangeListener l = onMapStatusChangeListener;
                    if (l != null) {
                        l.onMapStatusChange(mapStatus);
                        l.onMapStatusChangeFinish(mapStatus);
                    }
                }
            });
        } else if (l != null) {
            l.onMapStatusChange(mapStatus);
            l.onMapStatusChangeFinish(mapStatus);
        }
    }

    public final float getMaxZoomLevel() { return 21f; }
    public final float getMinZoomLevel() { return 4f; }

    public final UiSettings getUiSettings() { return uiSettings; }

    public final void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public final boolean isMyLocationEnabled() { return myLocationEnabled; }
    public final void setMyLocationData(MyLocationData data) { myLocationData = data; }
    public final MyLocationData getLocationData() { return myLocationData; }
    public final void setMyLocationConfiguration(MyLocationConfiguration c) { myLocationConfiguration = c; }
    public final void setMyLocationConfigeration(MyLocationConfiguration c) { myLocationConfiguration = c; }
    public final MyLocationConfiguration getLocationConfiguration() { return myLocationConfiguration; }
    public final MyLocationConfiguration getLocationConfigeration() { return myLocationConfiguration; }

    public final void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }
    public final boolean isTrafficEnabled() { return trafficEnabled; }
    public final void setMapType(int type) { mapType = type; }
    public final int getMapType() { return mapType; }

    public final void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener l) { onMarkerClickListener = l; }
    public final void setOnPolylineClickListener(OnPolylineClickListener l) { onPolylineClickListener = l; }
    public final void setOnMapClickListener(OnMapClickListener l) { onMapClickListener = l; }
    public final void setOnMapLongClickListener(OnMapLongClickListener l) { onMapLongClickListener = l; }
    public final void setOnMyLocationClickListener(OnMyLocationClickListener l) { onMyLocationClickListener = l; }
    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { onMapStatusChangeListener = l; }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        if (loaded && callback != null) callback.onMapLoaded();
    }

    /* Called by the map view once it is attached: the map counts as loaded from then on. */
    void onViewAttached() {
        if (loaded) return;
        loaded = true;
        if (onMapLoadedCallback != null) onMapLoadedCallback.onMapLoaded();
    }

    /** Taps a marker as a user would: the marker-click listener gets it. */
    public final boolean performMarkerClick(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    /** Taps a line as a user would: the polyline-click listener gets it. */
    public final boolean performPolylineClick(Polyline polyline) {
        return onPolylineClickListener != null && onPolylineClickListener.onPolylineClick(polyline);
    }

    /** Taps the map as a user would. */
    public final void performMapClick(LatLng latLng) {
        if (onMapClickListener != null) onMapClickListener.onMapClick(latLng);
    }

    /** Taps a base-map point of interest as a user would. */
    public final void performMapPoiClick(MapPoi poi) {
        if (onMapClickListener != null) onMapClickListener.onMapPoiClick(poi);
    }

    /** Long-presses the map as a user would. */
    public final void performMapLongClick(LatLng latLng) {
        if (onMapLongClickListener != null) onMapLongClickListener.onMapLongClick(latLng);
    }

    /** Taps the my-location dot as a user would. */
    public final boolean performMyLocationClick() {
        return onMyLocationClickListener != null && onMyLocationClickListener.onMyLocationClick();
    }

    public final Projection getProjection() {
        return new Projection(this);
    }

    /* Screen <-> map coordinates for a 1080x1920 px view centred on the map status. */
    public static final class Projection {
        private final BaiduMap map;

        Projection(BaiduMap map) {
            this.map = map;
        }

        private double metresPerPx() {
            return 156543.03 / Math.pow(2, map.mapStatus.zoom + 1);
        }

        public Point toScreenLocation(LatLng p) {
            LatLng c = map.mapStatus.target;
            double mpp = metresPerPx();
            double dy = (p.latitude - c.latitude) * 111320.0 / mpp;
            double dx = (p.longitude - c.longitude) * 111320.0 * Math.cos(Math.toRadians(c.latitude)) / mpp;
            return new Point((int) Math.round(540 + dx), (int) Math.round(960 - dy));
        }

        public LatLng fromScreenLocation(Point pt) {
            LatLng c = map.mapStatus.target;
            double mpp = metresPerPx();
            double lat = c.latitude + (960 - pt.y) * mpp / 111320.0;
            double lng = c.longitude + (pt.x - 540) * mpp / (111320.0 * Math.max(0.01, Math.cos(Math.toRadians(c.latitude))));
            return new LatLng(lat, lng);
        }
    }
}
