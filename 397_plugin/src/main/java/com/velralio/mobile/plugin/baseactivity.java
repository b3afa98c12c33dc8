/*
 * Subclasses the activity named in the constant and passes each outgoing service and activity
 * Intent through SimpleActivityHelper before the superclass handles it. The plugin name is the key
 * for every helper call, and the context, theme and view inflate factory also come from the
 * helper. The helper sets the theme and factory before the superclass's onCreate runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.DeliveryAddressActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Wraps the plugin activity and routes its context, theme, service and activity calls through SimpleActivityHelper.
 */
public final class baseactivity extends DeliveryAddressActivity {

	/**
	 * Plugin key passed to every SimpleActivityHelper call; it equals the superclass's fully
	 * qualified name.
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.DeliveryAddressActivity";

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,service),conn,flags);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName, intent, requestCode, options),
				requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument form passes null options to the helper, and the superclass receives
		// only the Intent and request code.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName, intent, requestCode, null), requestCode);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// newBase is not passed on; the base context comes only from the helper's result for the
		// plugin name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the theme and inflate factory are in place before the
		// superclass's onCreate.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
		super.onCreate(savedInstanceState);
	}
}
