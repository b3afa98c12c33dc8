/*
 * Stands in as the hotel photo activity, routing its base context, theme, view inflation,
 * result-returning activity starts, and service starts and binds through SimpleActivityHelper
 * under one class-name key. Each override rewrites its argument with the helper before calling the
 * superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelPhotosWithDiscriptionActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelPhotosWithDiscriptionActivity{

	/**
	 * Key passed to every helper call; it equals the superclass's fully qualified name.
	 */
	public final static String _pulginName = "com.velralio.hotel.activity.HotelPhotosWithDiscriptionActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The helper builds the base context from the key alone; newBase is not passed to it.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}


	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName, service), conn,
				flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Theme and inflate factory are set before super.onCreate so views the superclass inflates
		// there already use them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
	
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);

		super.onCreate(savedInstanceState);
	
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options to the helper, unlike the three-argument overload.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode); 
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode,
				options); 

	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName, service));
	}
}
