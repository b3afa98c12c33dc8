/*
 * Wraps HotelNavigationActivity so that its base context, theme, view inflation, service calls,
 * activity launches and finish go through SimpleActivityHelper, always keyed by the wrapped
 * class's fully qualified name. Most overrides pass the Context or Intent the helper returns on to
 * the matching superclass method; finish and onCreate call the helper first for its effects.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelNavigationActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin wrapper for HotelNavigationActivity that routes context, theme, service and
 * activity calls through SimpleActivityHelper.
 */
public final class baseactivity extends HotelNavigationActivity
{
	@Override
	protected void attachBaseContext(Context newBase)
	{
		// newBase is ignored; the base context comes only from the helper, looked up by class
		// name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelNavigationActivity"));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags)
	{
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.HotelNavigationActivity", service), conn, flags);
	}

	@Override
	public void finish()
	{
		// The stack entry is popped before super.finish, using the package name as a second key.
		SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.HotelNavigationActivity", "com.velralio.android.hotel");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		// The theme and inflate factory are set before super.onCreate so both are in place when
		// the superclass's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelNavigationActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelNavigationActivity", this);
		super.onCreate(bundle);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// Passing null options lets this overload reach the helper the same way as the
		// three-argument form below.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelNavigationActivity", intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options)
	{
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelNavigationActivity", intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service)
	{
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.HotelNavigationActivity", service));
	}
}
