/*
 * Extends HotelDetailsFilterActivity so that its base context, theme, inflate factory, activity
 * launches and service calls each first go through SimpleActivityHelper, keyed by one class-name
 * constant. The superclass then receives whatever context or intent the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelDetailsFilterActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin host wrapper: routes context, theme, activity and service calls through SimpleActivityHelper.
public final class baseactivity extends HotelDetailsFilterActivity {
	/**
	 * Passed as the key to every helper call here; its value is the superclass's fully qualified
	 * name.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.HotelDetailsFilterActivity";

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
	
	@Override
	public boolean bindService(Intent service,
			ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service),
				conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate so they apply when the
		// superclass inflates its views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload gives the helper null options; both overloads keep the caller's request
		// code.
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
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}
}
