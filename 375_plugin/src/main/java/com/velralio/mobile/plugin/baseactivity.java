/*
 * Subclasses an activity so that each framework hook shown first hands its arguments to a helper
 * method keyed by one fixed class-name string, then forwards the helper's result to the
 * superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightAddCustomerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host stub: routes context, theme, intents and services of
 * FlightAddCustomerActivity through SimpleActivityHelper.
 */
public final class baseactivity extends FlightAddCustomerActivity
{
	/**
	 * Key passed to every helper call; its value equals the fully qualified name of the parent
	 * activity.
	 */
	public static final String _pulginName = "com.velralio.flight.activity.FlightAddCustomerActivity";

	// The supplied base context is replaced by the plugin's own context.
	protected void attachBaseContext(Context newBase)
	{
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	public boolean bindService(Intent intent, ServiceConnection connection, int flags)
	{
		// Reassigning the intent means the intent the helper returns, not the caller's, is the one
		// that gets bound.
		intent = SimpleActivityHelper.overrideBindService(this, _pulginName, intent);
		return super.bindService(intent, connection, flags);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		// Both calls run before super.onCreate, so the theme and inflate factory are in place
		// before the parent builds its views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	public void startActivityForResult(Intent intent, int requestCode)
	{
		// This overload passes null options, so both overloads share one helper path.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode, Bundle options)
	{
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}
	
	public ComponentName startService(Intent intent)
	{
		intent = SimpleActivityHelper.overrideStartService(this, _pulginName, intent);
		// The returned component comes from starting the helper's intent.
		return super.startService(intent);
	}
}
