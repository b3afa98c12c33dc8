/*
 * Subclasses TestAcitivity and, in each override, passes the call with the key _pulginName to
 * SimpleActivityHelper before calling the superclass. For activity and service intents, super
 * receives the Intent the helper returns rather than the caller's.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.TestAcitivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Host-side stub activity: routes context, theme, inflation and outgoing intents through the plugin helper.
public final class baseactivity extends TestAcitivity {

	/**
	 * Key passed to every helper call; it equals the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.android.bus.activity.TestAcitivity";
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// The helper builds the context from the key alone; newBase is never passed on.
		Context pluginCtx = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(pluginCtx);
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		Intent realService = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
		return super.bindService(realService, conn, flags);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument form passes null options to the helper; the overload below forwards its
		// Bundle to both calls.
		Intent realIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(realIntent, requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		Intent realIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
		super.startActivityForResult(realIntent, requestCode, options);
	}
	
	@Override
	public ComponentName startService(Intent service) {
		Intent realService = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
		return super.startService(realService);
	}
	
}
