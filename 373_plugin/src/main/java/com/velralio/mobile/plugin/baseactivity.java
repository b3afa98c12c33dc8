/*
 * Subclasses a hotel-details activity and routes its context, theme, view inflation and outgoing
 * service and activity requests through helper calls keyed by one fixed class name. Each override
 * passes the helper's return value, not the caller's argument, to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Host stub for the plugin activity; context, theme, inflation and outgoing intents go through SimpleActivityHelper.
public final class baseactivity extends
		com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity {

	/**
	 * Key given to every helper call; it equals the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity";
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is ignored; the base context comes only from the helper.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate runs, so they apply to any views
		// inflated there.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn,int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}
	
	@Override
	public void startActivityForResult (Intent intent, int requestCode) {
		// This two-argument form hands the helper null options, and super still gets the caller's
		// requestCode.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}
	
	@Override
	public void startActivityForResult (Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
	}
	
}
