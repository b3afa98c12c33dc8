/*
 * Extends the activity named in _pulginName and routes context attachment, service start and bind,
 * activity launches and creation through SimpleActivityHelper, each call keyed by that class name.
 * Every override hands the helper's returned context or intent to the superclass, so the helper's
 * result replaces what the caller supplied.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructCitySuggestActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelRestructCitySuggestActivity {
	/**
	 * Key passed to every helper call; it holds the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructCitySuggestActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context given to super comes from the helper, looked up by the plugin name alone.
        newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(newBase);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The superclass receives the helper's returned intent, not the caller's.
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
        int flags) {
        // As with startService, the helper's intent replaces the caller's before binding.
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options let this overload share the helper path with the three-argument one.
        Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(newIntent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(newIntent, requestCode, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Theme and inflate factory are set before super.onCreate runs, so they are in place for
    	// it.
    	SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
    	SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
}
