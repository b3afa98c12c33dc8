/*
 * Runs the named hotel activity as a plugin by routing each context and launch hook through
 * SimpleActivityHelper, keyed by one fixed class name, and passing the helper's result to the
 * superclass. The base context, theme and view inflate factory come from the helper before
 * creation, and every service and activity intent is rewritten on its way out.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelOrderSuccessActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelOrderSuccessActivity {

	/**
	 * Key passed to every helper call.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.HotelOrderSuccessActivity";

	
	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is built from the plugin name alone; newBase is not passed on.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate so that views inflated during
		// creation use them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
	}
	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(baseactivity.this, _pulginName,service));
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(baseactivity.this, _pulginName, service), conn, flags);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so null goes to the helper.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, _pulginName, intent, requestCode,null), requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, _pulginName, intent, requestCode,options), requestCode,options);
	}
	
	
	
	
	


}
