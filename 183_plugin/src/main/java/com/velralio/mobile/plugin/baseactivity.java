/*
 * Wraps the flight order management activity so that context attachment, service binding and
 * starting, and activity launches each go through SimpleActivityHelper before reaching the
 * superclass. Every helper call is keyed by one fixed class-name string. In onCreate, the theme
 * and the inflate factory are set up before super.onCreate runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightOrderManageActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host wrapper that routes context, service and activity calls
 * through {@link SimpleActivityHelper} for the wrapped plugin activity.
 */
public final class baseactivity extends FlightOrderManageActivity{
	/**
	 * Key passed to every helper call. It names the superclass.
	 */
	public static final  String _pulginName = "com.velralio.flight.activity.FlightOrderManageActivity";
	
	protected void attachBaseContext(Context newBase) {
		// The base context comes from the helper, looked up by plugin name alone; newBase is not
		// forwarded.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName,service), conn, flags);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// These come before super.onCreate so that the superclass's creation already sees the
		// theme and factory.
		SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options to the helper; the Bundle overload below forwards opt instead.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode,Bundle opt) {
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,
						_pulginName, intent, requestCode, opt), requestCode,
				opt);
	}

	public ComponentName startService(Intent intent) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName
				, intent));
	}
	
}
