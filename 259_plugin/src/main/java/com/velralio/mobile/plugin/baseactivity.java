/*
 * Runs a host list activity with its theme, view inflation, activity starts, service binds and
 * service starts all routed through SimpleActivityHelper, keyed by one fixed class-name string.
 * Each override passes the intent returned by the helper to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelListActivity {

	public final static String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelListActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and inflate factory are applied before super.onCreate, so any views the
		// superclass inflates during creation use them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload gives the helper null options; the request code is passed through
		// unchanged.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent, requestCode,null),
				requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,
						requestCode, options), requestCode, options);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {		
		// Only the intent is rewritten; the connection and flags reach the superclass as given.
		return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,service), conn, flags);		
	}

	// The plugin's own context is attached instead of the given base context.
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public ComponentName startService(Intent service) {		
		return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
	}

}
