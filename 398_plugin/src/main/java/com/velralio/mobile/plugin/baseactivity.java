/*
 * Subclasses a fixed host activity and routes each framework entry point it overrides through
 * SimpleActivityHelper before delegating to the superclass. Every helper call is keyed by the same
 * class-name constant, and the helper's return value (context or intent) replaces what reaches
 * super.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.android.railway.activity.HotelListFilterOptimizeActivity
{
	/**
	 * Holds the superclass's fully qualified name as text; it is the key passed to every helper
	 * call below.
	 */
	public static final String  _pulginName = "com.velralio.android.railway.activity.HotelListFilterOptimizeActivity";
	
    protected void attachBaseContext(Context newBase)
    {
        // The incoming newBase is not forwarded; the superclass receives only the context the
        // helper builds from the name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
            int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
    	// Theme and inflate factory are applied before super.onCreate runs.
    	SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
    
    @Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// With no options, null is handed to the helper so it shares the code path of the
		// three-argument overload.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                _pulginName, intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                _pulginName, intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent intent) {
		// The service started is the intent returned by the helper, not necessarily the caller's.
		return super.startService(SimpleActivityHelper.overrideStartService(this,
                _pulginName, intent));
	}
}
