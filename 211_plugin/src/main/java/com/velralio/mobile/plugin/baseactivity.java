/*
 * Runs the parent activity under a fixed plugin name. Each overridden framework call first hands
 * its context or intent to SimpleActivityHelper with that name, then passes the returned value on
 * to the parent. In onCreate, the helper sets the theme and view inflate factory before the
 * parent's onCreate runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongCommonTravellerInformationControlActivity;

public final class baseactivity extends MyElongCommonTravellerInformationControlActivity {
	/**
	 * This is the plugin name passed to every helper call; it equals the parent class's fully
	 * qualified name.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongCommonTravellerInformationControlActivity";

	@Override
	protected void attachBaseContext(Context base) {
		// The incoming base is overwritten without being passed on, so the context comes from the
		// plugin name alone.
		base = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(base);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		service = SimpleActivityHelper.overrideBindService(baseactivity.this,
				_pulginName, service);
		return super.bindService(service, conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate, so the theme and factory are already in place when the
		// parent's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName,
				baseactivity.this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,
				baseactivity.this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so it passes null.
		intent = SimpleActivityHelper.overrideStartActivityForResult(
				baseactivity.this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(
				baseactivity.this, _pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(
				baseactivity.this, _pulginName, service);
		return super.startService(service);
	}

}
