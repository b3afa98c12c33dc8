/*
 * Extends an activity so that each service bind, service start and activity-for-result start first
 * passes its intent through SimpleActivityHelper, keyed by one fixed string. The superclass then
 * receives the returned intent. Creation and base-context attachment go through the same helper.
 */
package com.velralio.mobile.plugin;

import com.velralio.hotel.activity.HotelFilterAreaSelectActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelFilterAreaSelectActivity {
	
	/**
	 * Key passed to every helper call; it holds the superclass's class name.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.HotelFilterAreaSelectActivity";
	
	public boolean bindService(android.content.Intent paramIntent, android.content.ServiceConnection paramServiceConnection, int paramInt)
	{
	  return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, paramIntent), paramServiceConnection, paramInt);
	}

	public android.content.ComponentName startService(android.content.Intent paramIntent)
	{
	  return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, paramIntent));
	}

	public void startActivityForResult(android.content.Intent paramIntent, int paramInt)
	{
	  // Passing a null bundle lets this overload share the helper call of the three-argument one.
	  super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, paramIntent, paramInt, null), paramInt);
	}

	public void startActivityForResult(android.content.Intent paramIntent, int paramInt, android.os.Bundle paramBundle)
	{
	  super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, paramIntent, paramInt, paramBundle), paramInt, paramBundle);
	}

	protected void onCreate(android.os.Bundle paramBundle)
	{
	  // Both helper calls come before super.onCreate so their effects are in place when the
	  // superclass's creation runs.
	  SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
	  SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);

	  super.onCreate(paramBundle);
	}

	protected void attachBaseContext(android.content.Context paramContext)
	{
	  // paramContext is not used; the superclass gets whatever the helper returns for the fixed
	  // key.
	  super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

}
