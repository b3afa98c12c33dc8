/*
 * Subclasses the hotel traveler-selection activity and, under one fixed plugin name, lets
 * SimpleActivityHelper set its theme, layout inflation and base context, and rewrite the intents
 * of its startActivityForResult, startService and bindService calls before the superclass receives
 * them.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructSelectTravelerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Stub activity for the plugin activity; routes context, theme, inflation,
 * activity and service calls through SimpleActivityHelper.
 */
 
 public final class baseactivity extends GlobalHotelRestructSelectTravelerActivity {
	
	/**
	 * Matches the superclass's fully qualified name and is the key passed to each helper call
	 * below.
	 */
	public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructSelectTravelerActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls come before super.onCreate, so the theme and inflate factory are in
		// place before the superclass inflates any views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void attachBaseContext(Context base) {
		// The base argument is not forwarded; the context given to super comes from the helper,
		// keyed only by the plugin name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options, so this overload goes through the same helper call as the
		// three-argument one.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		// The intent returned by the helper, not the caller's, is what super receives.
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}
	
	
}
