/*
 * Wraps the flight list filter activity in a final subclass that hands its setup and launch hooks
 * to SimpleActivityHelper, keyed by one class-name string. The base context is replaced when it is
 * attached, the theme and inflater factory are set before the parent's onCreate, and each outgoing
 * service or activity intent goes through the helper first.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightListFilterActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends FlightListFilterActivity {
	
	/**
	 * Key passed to every helper call in this class; it names the wrapped parent activity.
	 */
	public static final String _pulginName = "com.velralio.flight.activity.FlightListFilterActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the theme and inflate factory are in place before the
		// parent can inflate views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		// The intent the helper returns, not the caller's original, is the one the parent binds.
		service = SimpleActivityHelper.overrideBindService(baseactivity.this, _pulginName, service);
		return super.bindService(service, conn, flags);
	}
	
	@Override
	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(baseactivity.this, _pulginName, service);
		return super.startService(service);
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// The plugin's own context replaces the one handed in by the system
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, _pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options so both overloads reach the helper the same way.
		intent = SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}
}
