/*
 * Extends a host activity and passes each context attach, bind, finish, create, activity-start and
 * service-start call through SimpleActivityHelper, keyed by the parent class's fully qualified
 * name, before delegating to the superclass. Each method that takes an intent swaps in the intent
 * the helper returns, so the superclass sees only that result.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.NewHotelRecomandActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends NewHotelRecomandActivity
{
	protected void attachBaseContext(Context paramContext)
	{
		// The incoming context is ignored; the base context is whatever the helper returns for the
		// parent class name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.NewHotelRecomandActivity"));
	}

	public boolean bindService(Intent paramIntent, ServiceConnection paramServiceConnection, int paramInt)
	{
		paramIntent = SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.NewHotelRecomandActivity", paramIntent);
		return super.bindService(paramIntent, paramServiceConnection, paramInt);
	}

	public void finish()
	{
		// The helper's stack pop runs before super.finish(), with the parent class name and a
		// package string.
		SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.NewHotelRecomandActivity", "com.velralio.android.hotel");
		super.finish();
	}

	protected void onCreate(Bundle paramBundle)
	{
		// Theme and inflate factory are set first so both are in place before the superclass's
		// onCreate runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.NewHotelRecomandActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.NewHotelRecomandActivity", this);
		super.onCreate(paramBundle);
	}

	public void startActivityForResult(Intent paramIntent, int paramInt)
	{
		// This overload has no options bundle, so null is passed to the helper.
		paramIntent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.NewHotelRecomandActivity", paramIntent, paramInt, null);
		super.startActivityForResult(paramIntent, paramInt);
	}

	public void startActivityForResult(Intent paramIntent, int paramInt, Bundle paramBundle)
	{
		paramIntent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.NewHotelRecomandActivity", paramIntent, paramInt, paramBundle);
		super.startActivityForResult(paramIntent, paramInt, paramBundle);
	}

	public ComponentName startService(Intent paramIntent)
	{
		paramIntent = SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.NewHotelRecomandActivity", paramIntent);
		return super.startService(paramIntent);
	}
}
