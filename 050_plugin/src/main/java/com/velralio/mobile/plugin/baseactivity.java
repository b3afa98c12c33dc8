/*
 * Wraps an inherited login activity so that its base context, theme, layout inflation, activity
 * stack and outgoing service and activity intents all pass through SimpleActivityHelper, each call
 * keyed by the wrapped class name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin wrapper that routes context, theme, services and activity launches
 * of the wrapped activity through SimpleActivityHelper.
 */

public final class baseactivity extends OrderManagerHotelListLoginActivity{

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context comes from the helper for the wrapped class name; newBase is not passed
		// on.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity"));
	}
	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		// Only the intent is rewritten; the connection and flags reach the superclass unchanged.
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity",service), conn, flags);
	}
	@Override
	public void finish() {
		// The helper's stack entry is popped before the real finish, keyed by class name and
		// package name.
		SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity","com.velralio.android.hotel");
		super.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so both are in place before the
		// inherited onCreate runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity",this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity",this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// With no options, null goes to the helper and the two-argument superclass overload is
		// called.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity",intent,requestCode, null),requestCode);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity",intent,requestCode,options),requestCode,options);
	}
	@Override
	public ComponentName startService(Intent service) {
		// The intent is rewritten by the helper before the service starts.
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity",service));
	}
	
	
}
