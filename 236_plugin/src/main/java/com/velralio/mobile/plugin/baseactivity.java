/*
 * Stands in for the plugin's user-info activity by subclassing it: context attachment, service
 * starts and binds, and activity starts all go through SimpleActivityHelper, keyed by one plugin
 * name, and whatever the helper returns is handed to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongUserInfoActivity;

/**
 * Proxy activity for the plugin activity; context, service and activity calls are routed through SimpleActivityHelper.
 */
public final class baseactivity extends MyElongUserInfoActivity {
	/**
	 * Key passed to every SimpleActivityHelper call below; it names the superclass.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongUserInfoActivity";

	/************************ application BEGIN *************************/

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context given to the superclass comes from the helper, looked up by the plugin
		// name alone.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	/************************ application END *************************/

	/************************ service BEGIN *************************/
	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		// Only the intent goes through the helper; the connection and flags reach the superclass
		// unchanged.
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}

	/************************ service END *************************/

	/************************ activity BEGIN *************************/
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This two-argument form passes null options to the helper, so both overloads share one
		// helper call.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are applied before super.onCreate, so they are in place before
		// the superclass runs its own creation.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	/************************ activity END *************************/
}
