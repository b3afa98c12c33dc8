/*
 * Extends the railway insurance-selection activity so that its base context, theme, view
 * inflation, service binds and starts, and activity starts are routed through
 * SimpleActivityHelper, keyed by _pulginName. Each override gets an Intent or context from the
 * helper and passes it on to the superclass method.
 */
package com.velralio.mobile.plugin;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwaySelectInsuranceActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RailwaySelectInsuranceActivity
{

	protected void attachBaseContext(Context paramContext)
	{
		// The helper's context for _pulginName is passed up; paramContext is not forwarded.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	public boolean bindService(Intent paramIntent, ServiceConnection paramServiceConnection, int paramInt)
	{
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, paramIntent), paramServiceConnection, paramInt);
	}

	protected void onCreate(Bundle paramBundle)
	{
		// The theme and inflate factory are set before super.onCreate, because a LayoutInflater
		// factory only affects views inflated after it is installed.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(paramBundle);
	}

	public void startActivityForResult(Intent paramIntent, int paramInt)
	{
		// The request code is passed unchanged both to the helper and to the superclass, with a
		// null options Bundle.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, paramIntent, paramInt, null), paramInt);
	}

	@SuppressLint("NewApi")
	public void startActivityForResult(Intent paramIntent, int paramInt, Bundle paramBundle)
	{
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, paramIntent, paramInt, paramBundle), paramInt, paramBundle);
	}

	public ComponentName startService(Intent paramIntent)
	{
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, paramIntent));
	}
	/**
	 * 保持这个原样。
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.RailwaySelectInsuranceActivity";
}
