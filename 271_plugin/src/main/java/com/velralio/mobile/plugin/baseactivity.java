/*
 * Final activity subclass that passes its base context, theme and view-inflation setup, and every
 * outgoing service and activity intent through SimpleActivityHelper, keyed by one name constant.
 * The superclass then runs with whatever values the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongBankCardEditActivity;

public final class baseactivity extends MyElongBankCardEditActivity
{
	/**
	 * Equals the superclass's fully qualified name and is the key passed to every helper call.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongBankCardEditActivity";

	@Override
	protected void attachBaseContext(Context newBase)
	{
		// The context supplied by the helper for this plugin is used instead of newBase.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags)
	{
		// Only the intent goes through the helper; conn and flags reach the superclass unchanged.
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service),conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Theme and inflate factory are set before super.onCreate so they are in place when the
		// superclass's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// This overload gives the helper null options; the three-argument form below forwards its
		// own.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
																							requestCode, null),
										requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options)
	{
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
																							requestCode, options),
										requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service)
	{
		// The superclass starts the intent the helper returns, not the caller's.
		return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName, service));
	}

}
