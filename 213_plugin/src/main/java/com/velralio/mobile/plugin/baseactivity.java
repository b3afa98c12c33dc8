package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.payment.PreHotelPaymengCounterImpl;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity
		extends PreHotelPaymengCounterImpl
{
	/**
	 * Key passed to every SimpleActivityHelper call; it equals the superclass's fully qualified
	 * name.
	 */
	private static final String CHROMIUM_PREFIX="com.velralio.android.apartment.payment.PreHotelPaymengCounterImpl";
	private static final String TARGET_PKG   = "com.velralio.android.apartment";
	@Override
	protected void attachBaseContext(Context newBase)
	{
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(CHROMIUM_PREFIX));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags)
	{
		return super.bindService(SimpleActivityHelper.overrideBindService(this, CHROMIUM_PREFIX, service),
				conn, flags);
	}

	@Override
	public void finish()
	{
		// The stack entry is popped before super.finish, while this activity is still running.
		SimpleActivityHelper.popActivityStack(CHROMIUM_PREFIX, TARGET_PKG);
		super.finish();
	}

	@Override
	protected void onCreate(Bundle state)
	{
		// Theme and view inflate factory are set before super.onCreate, so both are in place
		// before the superclass runs.
		SimpleActivityHelper.onCreateSetTheme(CHROMIUM_PREFIX, this);
		SimpleActivityHelper.setCustomViewInflateFactory(CHROMIUM_PREFIX, this);
		super.onCreate(state);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// Null options match what the three-argument overload passes when none are given.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, CHROMIUM_PREFIX, intent, requestCode, null),
				requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options)
	{
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, CHROMIUM_PREFIX, intent, requestCode, options),
				requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service)
	{
		return super.startService(SimpleActivityHelper.overrideStartService(this, CHROMIUM_PREFIX, service));
	}
}
