/*
 * Runs a stub activity that inherits its behaviour from ReturnIFlightListActivity while handing
 * each lifecycle, launch and service call to SimpleActivityHelper first, keyed by the same plugin
 * class name string. The helper's results replace the context, intents and service intents that
 * reach the superclass. Theme and inflate-factory setup happen before the inherited onCreate runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.international.ReturnIFlightListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin stub activity that routes context, theme, intent and service calls
 * through SimpleActivityHelper for the named plugin activity.
 */
public final class baseactivity extends ReturnIFlightListActivity {
	public static final String _pulginName = "com.velralio.flight.activity.international.ReturnIFlightListActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and view inflate factory are installed before super.onCreate so the inherited
		// creation code runs with them already in place.
		SimpleActivityHelper.onCreateSetTheme(
				"com.velralio.flight.activity.international.ReturnIFlightListActivity",
				this);
		SimpleActivityHelper
				.setCustomViewInflateFactory(
						"com.velralio.flight.activity.international.ReturnIFlightListActivity",
						baseactivity.this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(
			android.content.Intent intent, int requestCode) {
		// Only the intent is rewritten by the helper; null options are passed to it because this
		// overload has none, and requestCode reaches the superclass unchanged.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(
						this,
						"com.velralio.flight.activity.international.ReturnIFlightListActivity",
						intent, requestCode, null),
				requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(
				SimpleActivityHelper
						.overrideStartActivityForResult(
								this,
								"com.velralio.flight.activity.international.ReturnIFlightListActivity",
								intent, requestCode, options), requestCode,
				options);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context comes solely from the helper for the plugin name; newBase is not
		// forwarded.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(
				"com.velralio.flight.activity.international.ReturnIFlightListActivity"));
	}

	@Override
	public ComponentName startService(Intent service) {
		// The ComponentName returned is whatever the superclass returns for the helper's rewritten
		// intent.
		return super.startService(SimpleActivityHelper.overrideStartService(
				baseactivity.this,
				"com.velralio.flight.activity.international.ReturnIFlightListActivity",
				service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		// Only the intent goes through the helper; conn and flags reach the superclass untouched.
		return super.bindService(SimpleActivityHelper.overrideBindService(
				baseactivity.this,
				"com.velralio.flight.activity.international.ReturnIFlightListActivity",
				service), conn, flags);
	}

}
