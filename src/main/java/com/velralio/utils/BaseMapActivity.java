/*
 * Provides a base activity that ties a Baidu MapView to the activity lifecycle and routes map taps
 * to hooks that subclasses can override. setContentView sets up the SDK, finds the view with id
 * mapView, and only then creates mBaiduMap and the hotel-item list, which the helpers below rely
 * on. Each marker carries an "OverlayType" int in its extra bundle, and onMarkerClick reads it to
 * choose a popup hook. Hotel-item overlays are kept in mHotelItemsOnMap so that back and onDestroy
 * can remove them together, while the destination overlay is held alone and replaced on each draw.
 */
package com.velralio.utils;

import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.BaseActivity;
import com.velralio.hotel.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装MapView公共行为的父类 1.地图相关公共操作（缩放、定位等） 2.气泡相关公共操作（显示自定义view）
 * 3.地图图层相关公共操作（坐标圈、引导圈）
 *
 */
public abstract class BaseMapActivity extends BaseActivity implements
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener, BaiduMap.OnMapClickListener {

	/** 地图Controller */
	protected BaiduMap mBaiduMap = null;
	/** 地图显示View */
	protected MapView mMapView = null;
	/** 目的地坐标圈 */
	protected Overlay mDestinationOverlay = null;
	/** 允许同时存在的酒店列表的数量 */
	protected static final int ADVANCED_SEARCH_NUM = 3;
	/** infowindow偏移 */
	protected static final int INFOWINDOW_Y_OFFSET = -130;

	/** 列表视图zoomlevel */
	public static final int ZOOM_LEVEL_HOTEL_LIST = 15;
	/** 详情视图zoomlevel */
	public static final int ZOOM_LEVEL_HOTEL_DETAILS = 16;
	/** 定位视图zoomlevel */
	public static final float ZOOM_LEVEL_DRAW_POINT_VIEW = 14.5F;

	/** 地图上酒店的叠加项 */
	protected List<Overlay> mHotelItemsOnMap = null;

	/**
	 * 实现marker点击回调接口
	 */
	@Override
	public boolean onMarkerClick(final Marker marker) {
		// A marker with no extra bundle, or with a type not matched below (such as
		// OVERLAY_TYPE_HOTELITEM or OVERLAY_TYPE_DESTINATION), falls through to return false.
		Bundle data = marker.getExtraInfo();
		if (null != data) {
			int overlayType = data.getInt("OverlayType");
			if (overlayType == OVERLAY_TYPE_HOTELDETAILS) {
				// The marker's z-index is the value that reaches popHotelItemInfo as its index
				// argument.
				popHotelItemInfo(marker.getZIndex());
				// Only this branch returns true. The other branches run their hook and still
				// return false.
				return true;
			} else if (overlayType == OVERLAY_TYPE_NORMAL) {
				popHotelDetailsInfo();
			} else if (overlayType == 4) {
				// Type 4 has no named constant here. It passes the marker's title and position to
				// popNormalInfo.
				popNormalInfo(marker.getTitle(), marker.getPosition());
			}
		}
		return false;
	}

	/**
	 * popup气泡
	 */
	public void popHotelDetailsInfo() {
	}

	/**
	 * popup气泡
	 * 
	 * @param index
	 *            索引
	 */
	public void popHotelItemInfo(int index) {
	}

	/**
	 * popup气泡
	 * 
	 * @param title
	 * @param position
	 */
	public void popNormalInfo(String title, LatLng position) {
	}

	/**
	 * 实现map单击回调接口
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		// 点击地图 hidewindow
		if (mBaiduMap != null) {
			// A tap anywhere on the map, away from a marker, closes any open info window.
			mBaiduMap.hideInfoWindow();
		}
	}

	/**
	 * 实现map长按回调接口
	 */
	@Override
	public void onMapLongClick(LatLng latLng) {
	}

	@Override
	public void onMapPoiClick(MapPoi poi) {
	}

	/**
	 * 设置地图中心点
	 * 
	 * @param latLng
	 */
	protected void animateToPoint(LatLng latLng) {
		if (mBaiduMap != null) {
			// The builder starts from the current map status, so only the target changes and the
			// zoom and other settings stay as they were.
			MapStatusUpdate update = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder(mBaiduMap
							.getMapStatus()).target(latLng).build());
			mBaiduMap.animateMapStatus(update);
		}
	}

	/**
	 * 回收地图上所有的酒店叠加项
	 */
	protected void recycleHotelItemsMarker() {
		// Nothing happens when the list is null or empty, so BDMapUtils.recycleMarkers runs only
		// after at least one item was tracked.
		if (mHotelItemsOnMap != null && mHotelItemsOnMap.size() > 0) {
			for (Overlay marker : mHotelItemsOnMap) {
				if (marker != null) {
					marker.remove();
				}
			}
			mHotelItemsOnMap.clear();
			// From here on the list is null. Only setContentView creates it again.
			mHotelItemsOnMap = null;
			BDMapUtils.recycleMarkers();
		}
	}

	/**
	 * 地图缩放到某一特定层级
	 * 
	 * @param zoomLevel
	 *            百度地图层级
	 */
	protected void zoomToLevel(float zoomLevel) {
		if (mBaiduMap != null) {
			// The builder starts from the current status, so only the zoom changes and the centre
			// stays put. For example, zoomToLevel(ZOOM_LEVEL_HOTEL_DETAILS) animates to level 16.
			MapStatusUpdate update = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder(mBaiduMap
							.getMapStatus()).zoom(zoomLevel).build());
			mBaiduMap.animateMapStatus(update);
		}
	}

	/** 叠加项标记常量 */
	public static final int OVERLAY_TYPE_DESTINATION = 0;
	public static final int OVERLAY_TYPE_HOTELITEM = 1;
	public static final int OVERLAY_TYPE_HOTELDETAILS = 2;
	public static final int OVERLAY_TYPE_NORMAL = 3;

	/**
	 * activity销毁时回收对象
	 * 
	 */
	@Override
	protected void onDestroy() {
		// Hotel markers are removed while the map still exists, before MapView.onDestroy runs and
		// the references are cleared.
		recycleHotelItemsMarker();
		super.onDestroy();
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		mMapView = null;
		mBaiduMap = null;
		mDestinationOverlay = null;
	}

	/**
	 * 绘制目标地点
	 * 
	 */
	protected void drawDestinationOverlay(LatLng point, View customView) {
		// Only one destination overlay is kept. The old one is removed even when the new options
		// turn out null.
		if (mDestinationOverlay != null) {
			mDestinationOverlay.remove();
			mDestinationOverlay = null;
		}
		OverlayOptions markerOptions = BDMapUtils.createDestinationOverlay(
				point, customView);
		if (markerOptions != null) {
			mDestinationOverlay = mBaiduMap.addOverlay(markerOptions);
		}
	}

	/**
	 * 绘制酒店详情叠加项
	 * 
	 */
	protected void drawHotelDetailsOverlay(LatLng point, View customView) {
		if (mBaiduMap != null) {
			// The returned overlay is not stored, so recycleHotelItemsMarker does not remove
			// detail overlays.
			mBaiduMap.addOverlay(BDMapUtils.createHotelDetailsOverlay(point,
					customView));
		}
	}

	/**
	 * 绘制附近酒店叠加项
	 * 
	 */
	protected void drawHotelItemOverlay(LatLng point, View customView, int index) {
		// Each added overlay goes into the list, so recycleHotelItemsMarker can later remove it
		// with the others.
		mHotelItemsOnMap.add(mBaiduMap.addOverlay(BDMapUtils
				.createHotelItemOverlay(point, customView, index)));
	}

	/**
	 * 绘制普通item叠加项
	 * 
	 */
	protected void drawNormalItemOverlay(String title, LatLng point,
			View customView) {
		if (mBaiduMap != null) {
			mBaiduMap.addOverlay(BDMapUtils.createCustumizeOverlay(title, point,
					customView));
		}
	}

	@Override
	protected void initContentView() {
	}

	// 生命周期管理
	@Override
	protected void onPause() {
		super.onPause();
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 重写back键，释放掉所有的marker
	@Override
	public void back() {
		recycleHotelItemsMarker();
		super.back();
	}

	@Override
	public void setContentView(int layoutResId) {
		// SDKInitializer runs before the layout is inflated, since the layout may contain the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		super.setContentView(layoutResId);

		// 获取mapview
		mMapView = (MapView) findViewById(R.id.mapView);
		// If the layout has no mapView, then mBaiduMap and mHotelItemsOnMap stay null and no
		// listeners are registered.
		if (mMapView != null) {
			// 地图初始化
			mBaiduMap = mMapView.getMap();
			// 设置地图的marker点击回掉接口
			mBaiduMap.setOnMarkerClickListener(this);
			mBaiduMap.setOnMapLongClickListener(this);
			mBaiduMap.setOnMapClickListener(this);
			mBaiduMap.setMyLocationEnabled(true);// 打开地图定位图层
			// 隐藏自带的mapview中的缩放按钮
			mMapView.showZoomControls(false);
			mHotelItemsOnMap = new ArrayList<Overlay>();
		}
	}

	/** 更新我的位置图层 */
	protected void updateMyLacationOverlay() {
		// When no location is available, the location layer keeps its earlier data. The direction
		// is always set to the fixed value 100, whatever the device heading.
		if (BDLocationManager.getInstance().isLocationAvailable()) {
			BDLocation location = BDLocationManager.getInstance().getLocation();
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// 设置定位数据
			mBaiduMap.setMyLocationData(locData);
		}
	}
}
