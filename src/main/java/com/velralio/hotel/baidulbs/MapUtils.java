/*
 * Static helpers for the hotel map screens: route overlays for transit, walking and driving lines,
 * fitting the camera to a route, number formatting, dp-to-pixel conversion, reverse geocoding and
 * opening the hotel details map activity. Each include*StepsInView method gathers the entrance
 * point of every step into a bounds builder. It then hands the builder, with any extra points, to
 * zoomToBounds or zoomToBoundsWithPadding, which animate the map to those bounds. One GeoCoder and
 * one DecimalFormat live in static fields and are shared by all callers.
 */
package com.velralio.hotel.baidulbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.velralio.hotel.activity.NewHotelDetailsMapActivity;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;

import java.text.DecimalFormat;
import java.util.List;

public class MapUtils {
    /**
     * A single coder serves the whole process, and reverseGeoCode swaps its result listener on
     * every call.
     */
    static GeoCoder geoCoder = GeoCoder.newInstance();
    public static final TransitRouteOverlay createTransitRouteOverlay(BaiduMap baiduMap, TransitRouteLine transitRouteLine) {
        TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap);
        overlay.setData(transitRouteLine);
        return overlay;
    }
    public static void includeTransitStepsInView(BaiduMap baiduMap, List<TransitRouteLine.TransitStep> transitSteps, LatLng... latLngs) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Only each step's entrance is included, so the end point of the last step counts only if
        // it is passed among latLngs.
        for (TransitRouteLine.TransitStep transitStep : transitSteps) {
            builder.include(transitStep.getEntrance().getLocation());
        }
        MapUtils.zoomToBounds(baiduMap, builder, latLngs);
    }
    public static void includeWalkingStepsInView(BaiduMap baiduMap, List<WalkingRouteLine.WalkingStep> walkingSteps, LatLng... latLngs) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (WalkingRouteLine.WalkingStep walkingStep : walkingSteps) {
            builder.include(walkingStep.getEntrance().getLocation());
        }
        MapUtils.zoomToBounds(baiduMap, builder, latLngs);
    }
    public static final DrivingRouteOverlay createDrivingRouteOverlay(BaiduMap baiduMap, DrivingRouteLine drivingRouteLine) {
        DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
        overlay.setData(drivingRouteLine);
        return overlay;
    }
    public static final WalkingRouteOverlay createWalkingRouteOverlay(BaiduMap baiduMap, WalkingRouteLine walkingRouteLine) {
        WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
        overlay.setData(walkingRouteLine);
        return overlay;
    }
    public static void includeTransitStepsInViewWithPadding(int selfPadding, MapView mapView, BaiduMap baiduMap, List<TransitRouteLine.TransitStep> transitSteps, LatLng... latLngs) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (TransitRouteLine.TransitStep transitStep : transitSteps) {
            builder.include(transitStep.getEntrance().getLocation());
        }
        MapUtils.zoomToBoundsWithPadding(selfPadding, mapView, baiduMap, builder, latLngs);
    }
    public static void includeWalkingStepsInViewWithPadding(int selfPadding, MapView mapView, BaiduMap baiduMap, List<WalkingRouteLine.WalkingStep> walkingSteps, LatLng... latLngs) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (WalkingRouteLine.WalkingStep walkingStep : walkingSteps) {
            builder.include(walkingStep.getEntrance().getLocation());
        }
        MapUtils.zoomToBoundsWithPadding(selfPadding, mapView, baiduMap, builder, latLngs);
    }
    /**
     * The "#.0" pattern keeps one decimal digit, e.g. 1234.56 becomes "1234.6". The formatter is
     * created on first use and then reused.
     */
    public static String formatDistance(double meters) {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("#.0");
        }
        return decimalFormat.format(meters);
    }
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    public static String formatDuration(int duration) {
        // Divides duration by 60 and formats the result with one decimal, e.g. 150 becomes 2.5,
        // printed as "2.5".
        return formatDistance((duration / 60.0));
    }
    public static void reverseGeoCode(double lng, double lat, OnGetGeoCoderResultListener listener) {
        // The listener is set on the shared coder before the request, so requests from different
        // callers share one listener slot.
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // LatLng takes latitude first, so the lng and lat parameters are swapped here.
        LatLng latLng = new LatLng(lat, lng);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
    public static void includeDrivingStepsInView(BaiduMap baiduMap, List<DrivingRouteLine.DrivingStep> drivingSteps, LatLng... latLngs) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (DrivingRouteLine.DrivingStep drivingStep : drivingSteps) {
            builder.include(drivingStep.getEntrance().getLocation());
        }
        MapUtils.zoomToBounds(baiduMap, builder, latLngs);
    }
    public static void includeDrivingStepsInViewWithPadding(int selfPadding, MapView mapView, BaiduMap baiduMap, List<DrivingRouteLine.DrivingStep> drivingSteps, LatLng... latLngs) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (DrivingRouteLine.DrivingStep drivingStep : drivingSteps) {
            builder.include(drivingStep.getEntrance().getLocation());
        }
        MapUtils.zoomToBoundsWithPadding(selfPadding, mapView, baiduMap, builder, latLngs);
    }
    public static void zoomToBounds(BaiduMap baiduMap, LatLngBounds.Builder builder, LatLng... latLngs) {
        // A null map returns without touching the builder. Otherwise the extra points are added to
        // whatever the builder already holds.
        if (baiduMap == null) {
            return;
        }
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }

        // Animates the map so it fits every point included in the builder.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
    public static void zoomToBoundsWithPadding(int selfPadding, MapView mapView, BaiduMap baiduMap, LatLngBounds.Builder builder, LatLng... latLngs) {
        if (baiduMap == null) {
            return;
        }
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }

        // Passes the map view's current width and selfPadding as the two size arguments of the
        // bounds update. A view that has not been laid out yet has width 0.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapView.getWidth(), selfPadding));
    }
    public static void startHotelDetailsMap(Context context, Intent intent, boolean isForeignHotel) {
        // Replaces any component already set on the intent but keeps its extras for the details
        // map activity.
        intent.setClass(context, NewHotelDetailsMapActivity.class);
        context.startActivity(intent);
    }
    public static void startHotelDetailsMapForResult(Activity context, boolean isForeignHotel, Intent intent, int requestCode) {
        intent.setClass(context, NewHotelDetailsMapActivity.class);
        // The result returns to this activity's onActivityResult with requestCode.
        context.startActivityForResult(intent, requestCode);
    }
    private static DecimalFormat decimalFormat;
}
