/*
 * Wraps the flight date picker activity so that context attachment, theme and view inflation
 * setup, and every outgoing activity or service intent go through SimpleActivityHelper first,
 * keyed by one fixed class-name string. Each override lets the helper supply or rewrite its input,
 * then calls the superclass with the result.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightDatePickerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends FlightDatePickerActivity {
	/**
	 * Equals the superclass's fully qualified name and is the key passed to every helper call
	 * below.
	 */
	public final static String _pulginName = "com.velralio.flight.activity.FlightDatePickerActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The helper builds the context from the key alone, so newBase is never passed on.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	};

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The returned intent replaces the caller's; this overload passes null options.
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
		// The superclass receives the helper's returned intent, not the original.
		service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
		return super.startService(service);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
		return super.bindService(service, conn, flags);
	}

}
