/*
 * Base activity that owns a LocationClient and, when mNeedLocate is true, runs periodic location
 * updates across the resume and pause cycle. Each fix passes through mLocationListener, which
 * stores it in location and then forwards it to onMyLocationChanged as the subclass's hook. A
 * LocateHelper built in onCreate receives the same resume, pause and save-state calls.
 */
package com.velralio.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.Globals;
import com.velralio.hotel.ui.R;
import com.velralio.interfaces.OnMyLocationChangedListener;

/**
 * 有定位功能的activity
 */
public abstract class BaseLocationActivity extends BaseActivity implements
		OnMyLocationChangedListener {
	
	public static final String PROD_NAME = "Elong_travel_locate";
	
	protected LocateHelper mLocateHelper;

	public com.baidu.location.LocationClient mLocationClient;
	
	/**
	 * Read in onCreate, onResume and onPause, so a subclass must set it before onCreate runs, for
	 * example in a field initializer.
	 */
	public boolean mNeedLocate = false;

	private void initLocationClient() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		// Asks for a new fix every 5000 ms while the client is started, so updates keep arriving
		// until stopRequestLocation.
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		option.setProdName(getString(R.string.app_name));
		mLocationClient.setLocOption(option);
	}
	
	public BDLocation location;
	
	protected final BDLocationListener mLocationListener = new BDLocationListener() {
		
		@Override
		public void onReceiveLocation(BDLocation receivedLocation) {
			// Null results are dropped, so location keeps the last non-null fix.
			if (receivedLocation == null)
				return;
			location = receivedLocation;
			onMyLocationChanged(receivedLocation);
		}
	};
	
	public boolean checkGPSOn(boolean isShow) {
		boolean isOpen = LocateHelper.gpsIsOpen(this, isShow);
		// The dialog is shown without waiting for the user, so false is returned at once; the user
		// may turn location on in settings and call again later.
		if (!isOpen) {
			new AlertDialog.Builder(this).setTitle("温馨提示")
					.setMessage("定位服务尚未开启，请到“设置”中开启相关选项")
					.setPositiveButton("设置", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(intent);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			return false;
		}

		return true;
	}

	protected <T extends LocateHelper> T genhelper(boolean visible) {
		// Unchecked cast: a subclass that needs a LocateHelper subtype overrides this, while the
		// base version builds a plain LocateHelper.
		return (T) new LocateHelper(this, this.arguments, visible);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mLocationClient = new LocationClient(
				Globals.getContext());
		// Must come after the constructor call above, since initLocationClient writes its options
		// to mLocationClient.
		initLocationClient();
		if(this.mNeedLocate)
			mLocationClient.registerLocationListener(mLocationListener);
		mLocateHelper = genhelper(this.mNeedLocate);
		
		
	}

	@Override
	protected void onDestroy() {
		// Unregisters even when mNeedLocate is false, pairing with any registration made in
		// onCreate or startRequestLocation.
		mLocationClient.unRegisterLocationListener(mLocationListener);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if(this.mNeedLocate)
			stopRequestLocation();
		mLocateHelper.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if(this.mNeedLocate)
			startRequestLocation();
		mLocateHelper.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mLocateHelper.onSaveInstanceState(outState);
	}
	
	protected void startRequestLocation(){
		mLocationClient.start();
		// The listener is attached and a fix requested only after start() reports the client as
		// started.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.registerLocationListener(mLocationListener);
			mLocationClient.requestLocation();
		}
	}
	
	protected void stopRequestLocation(){
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(mLocationListener);
	}
}
