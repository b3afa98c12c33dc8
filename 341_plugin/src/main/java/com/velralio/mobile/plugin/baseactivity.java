/*
 * Wraps the inherited activity so that its base context, theme, view inflation and outgoing
 * activity and service intents all pass through SimpleActivityHelper, keyed by one class-name
 * string. Theme and inflate factory are set before the superclass's onCreate runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.flight.activity.FlightOrderFailureActivity
{
	/**
	 * Key given to every helper call; it matches the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.flight.activity.FlightOrderFailureActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The helper builds the base context from the key alone; newBase is not passed on.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload hands the helper null options, and forwards requestCode unchanged.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		// Only the intent is rewritten; the returned ComponentName comes straight from super.
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}
	
}
