package com.velralio.hotel.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;

public abstract class BaseMapActivity extends BaseVolleyActivity<IResponse<?>> implements
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {

    protected BaiduMap mBaiduMap;
    protected MapView mMapView;
    private OverlayManager routeOverlay;

    public boolean isEnvironmentUnsupported() {
        return !HotelEnvironmentUtils.isTargetEnvironment(getApplicationContext());
    }

    public HotelDetailsResponse getHotelDetails() {
        return null;
    }

    public void showHotelInfoWindow() {
        if (mBaiduMap != null) {
            mBaiduMap.hideInfoWindow();
        }
    }

    public void showNamedInfoWindow(String title, LatLng location) {
    }

    @Override
    public void setContentView(int layoutResId) {
        SDKInitializer.initialize(getApplicationContext());
        super.setContentView(layoutResId);
        mMapView = new MapView(this);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        ViewGroup host = root instanceof ViewGroup ? (ViewGroup) root : content;
        host.addView(mMapView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mMapView.showZoomControls(false);
    }

    public void setMapCenter(LatLng latLng) {
        if (mBaiduMap != null && latLng != null) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder(mBaiduMap.getMapStatus()).target(latLng).build()));
        }
    }

    public void setZoom(float zoom) {
        if (mBaiduMap != null) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom(zoom).build()));
        }
    }

    public Overlay addLocationOverlay(LatLng location, View view) {
        if (mBaiduMap == null || location == null) {
            return null;
        }
        return mBaiduMap.addOverlay(new MarkerOptions().position(location).icon(BitmapDescriptorFactory.fromView(view)));
    }

    public Overlay addNamedOverlay(String name, LatLng location, View view) {
        if (mBaiduMap == null || location == null) {
            return null;
        }
        return mBaiduMap.addOverlay(new MarkerOptions().position(location).title(name).icon(BitmapDescriptorFactory.fromView(view)));
    }

    public void showRouteLine(DrivingRouteLine line) {
        showRoute(MapUtils.createDrivingRouteOverlay(mBaiduMap, line));
    }

    public void showRouteLine(WalkingRouteLine line) {
        showRoute(MapUtils.createWalkingRouteOverlay(mBaiduMap, line));
    }

    public void showRouteLine(TransitRouteLine line) {
        showRoute(MapUtils.createTransitRouteOverlay(mBaiduMap, line));
    }

    private void showRoute(OverlayManager overlay) {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
        routeOverlay = overlay;
        overlay.addToMap();
        overlay.zoomToSpan();
    }

    public void resetBaseMap() {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }
        if (mBaiduMap != null) {
            mBaiduMap.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null && marker.getTitle() != null) {
            showNamedInfoWindow(marker.getTitle(), marker.getPosition());
        } else {
            showHotelInfoWindow();
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (mBaiduMap != null) {
            mBaiduMap.hideInfoWindow();
        }
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        mMapView = null;
        mBaiduMap = null;
    }
}
