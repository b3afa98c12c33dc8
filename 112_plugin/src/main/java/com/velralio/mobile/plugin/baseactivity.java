/*
 * Routes a hotel order activity's calls through SimpleActivityHelper before handing them to the
 * superclass. Every helper call is keyed by the same fixed class-name string. Intents for binding
 * services, starting services and starting activities are replaced by the helper's returned
 * intent. Theme and view-inflate setup happen before the superclass's onCreate runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelOrderFillinUnloginActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelOrderFillinUnloginActivity {

	/**
	 * Matches the superclass's fully qualified name and is the key passed to every
	 * SimpleActivityHelper call here.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.HotelOrderFillinUnloginActivity";

	// The given context is replaced by the plugin's own context.
	protected void attachBaseContext(Context context) {
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), connection, flags);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Both setup calls come before super.onCreate, so the superclass's onCreate runs with them
		// already applied.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options to the helper, then calls the two-argument super form without
		// options.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
	}

	/**
	 * Returns whatever the superclass returns for the helper's rewritten intent.
	 */
	public ComponentName startService(Intent intent) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
	}

}
