/*
 * Wraps a hotel-app activity so that each of its context, service, theme, inflation and
 * activity-start calls first goes through SimpleActivityHelper, keyed by the class name in
 * _pulginName. Each override hands the helper's result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelOrderPhoneVerifyActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelOrderPhoneVerifyActivity {

	/**
	 * This string is passed to every helper call below.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.HotelOrderPhoneVerifyActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The context returned by the helper replaces newBase, which is never forwarded.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Both calls come before super.onCreate, so the theme and inflate factory are in place
        // before the superclass inflates any views.
        SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so it passes null to the helper.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}

}
