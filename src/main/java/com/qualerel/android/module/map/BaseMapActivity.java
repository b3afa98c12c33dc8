/*
 * Base for map screens. onCreate sets the content view, gets the map view from the subclass, hides
 * the scale and zoom controls, and turns off rotation, overlook and the compass. The lifecycle
 * overrides forward pause, resume, save-state and destroy to the map view.
 */
package com.qualerel.android.module.map;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.qualerel.android.component.activity.BaseActionBarActivity;

public abstract class BaseMapActivity extends BaseActionBarActivity {
	protected MapView mapView;
	protected BaiduMap baiduMap;
	protected UiSettings uiSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initMap so createMapView can return a view from it;
		// initUiSettings then needs the map that initMap obtained.
		initContentView();

		initMap();
		initUiSettings();
	}

	protected abstract void initContentView();

	/**
	 * May return null, in which case the map stays unset and every map step is skipped.
	 */
	protected abstract MapView createMapView();

	/**
	 * 控制对地图手势监听的支持
	 */
	protected void initUiSettings() {
		if (mapView != null && baiduMap != null) {
			uiSettings = baiduMap.getUiSettings();
			// 设置地图不支持旋转手势
			uiSettings.setRotateGesturesEnabled(false);
			// 设置地图不支持俯视角手势
			uiSettings.setOverlookingGesturesEnabled(false);
			// 设置指南针不可见
			uiSettings.setCompassEnabled(false);
		}
	}

	protected void initMap() {
		mapView = createMapView();
		if (mapView != null) {
			baiduMap = mapView.getMap();
			mapView.showScaleControl(false);
			mapView.showZoomControls(false);
		}
	}

	@Override
	protected void onDestroy() {
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mapView != null) {
			mapView.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onBackPressed() {
		if (!getSupportFragmentManager().popBackStackImmediate()) {
			finish();
		}
		// The exit animation runs whether a fragment was popped or the activity finished.
		overridePendingTransition(0, R.anim.map_slide_out_right);
	}
}
