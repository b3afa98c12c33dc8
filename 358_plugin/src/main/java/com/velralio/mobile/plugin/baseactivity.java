/*
 * Runs an existing hotel-order activity as a plugin by sending each overridden hook through
 * SimpleActivityHelper, keyed by one plugin class name, before the superclass handles it. Theme
 * and view inflation are set up ahead of the superclass onCreate, the base context is swapped when
 * attached, and outgoing service and activity intents are rewritten first.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends OrderManagerHotelListLoginActivity {

    /**
     * Plugin key passed to each SimpleActivityHelper call below.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.myelong.OrderManagerHotelListLoginActivity";


	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // These run before super.onCreate so they are in effect when the superclass inflates its
        // views.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }


	@Override
    protected void attachBaseContext(Context newBase)
    {
        // newBase is ignored; the helper builds the context from the plugin name alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }


    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags)
    {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // Passes null options so both overloads share one helper call.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

	@Override
	public ComponentName startService(Intent service)
	{
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}
}
