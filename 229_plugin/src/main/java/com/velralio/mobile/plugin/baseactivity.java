/*
 * Wraps a flight payment activity so that its theme, view inflation, base context, service binds,
 * service starts and launches for a result all pass through SimpleActivityHelper, keyed by one
 * fixed class name, before the inherited behaviour runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.international.IFlightPaySuccessActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * com.velralio.flight.activity.international.IFlightPaySuccessActivity 投影类
 */
public final class baseactivity extends
		IFlightPaySuccessActivity {

	/**
	 * Key passed to every helper call; its value names the superclass.
	 */
	public static final String _pulginName = "com.velralio.flight.activity.international.IFlightPaySuccessActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so the superclass's creation
		// code already sees them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The newBase supplied by the system is not used; the helper's context is attached
		// instead.
		Context bContext = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(bContext);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		Intent finalService = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
		return super.bindService(finalService, conn, flags);
	}

	@Override
	public ComponentName startService(Intent service) {
		Intent finalService = SimpleActivityHelper.overrideStartService(
				this, _pulginName, service);
		return super.startService(finalService);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options, so this overload and the three-argument one share one helper path.
		Intent finalIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(finalIntent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		Intent finalIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
		super.startActivityForResult(finalIntent, requestCode, options);
	}
}
