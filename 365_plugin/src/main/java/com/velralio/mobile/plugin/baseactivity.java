/*
 * Wraps the FlightsInfoActivity screen so that each framework entry point it overrides is routed
 * through SimpleActivityHelper, keyed by one fixed name, before reaching the superclass. The base
 * context, the service intents and the started-activity intents are replaced by whatever the
 * helper returns for that name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightsInfoActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends
		FlightsInfoActivity
{

	/**
	 * The key passed to every helper call.
	 */
	public static final String _pulginName = "com.velralio.flight.activity.FlightsInfoActivity";

	@Override
	protected void attachBaseContext(Context newBase)
	{
		// The context given to super comes from the helper for this name alone.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(
				_pulginName));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags)
	{
		service = SimpleActivityHelper.overrideBindService(this, _pulginName,
				service);
		return super.bindService(service, conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Theme and inflate factory are set before super.onCreate so that the superclass's
		// onCreate runs with them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// Options are unknown in this overload, so null is passed.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options)
	{
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service)
	{
		service = SimpleActivityHelper.overrideStartService(this, _pulginName,
				service);
		return super.startService(service);
	}
}
