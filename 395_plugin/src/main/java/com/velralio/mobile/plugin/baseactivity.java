/*
 * Stands in for HotelDetailsActivity by subclassing it and passing each context, service and
 * activity-start request through SimpleActivityHelper first. The constant below is the key for
 * every helper call, and the superclass always receives the helper's returned context or intent
 * instead of the original.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelDetailsActivity {
	/**
	 * Holds the same class name as the superclass, so the helper can look up this activity's
	 * settings.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.HotelDetailsActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The superclass attaches the context built by the helper from the key alone; newBase is
		// not handed to the helper.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are installed before super.onCreate so they already apply when
		// the superclass builds its views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so it gives the helper null for them.
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null),
				requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options),
				requestCode, options);
	}

	@Override
	public ComponentName startService(Intent intent) {
		// The helper rewrites the intent before the superclass starts the service, as bindService
		// above does.
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
	}
}
