/*
 * Wraps an existing activity class so that its base context, theme, view inflation and all service
 * and activity Intents started through these overrides pass through SimpleActivityHelper, each
 * call keyed by one shared class-name string.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends
		com.velralio.android.railway.activity.RailwayAddCustomerActivity {
	/**
	 * Key handed to every helper call; its value is the superclass's name.
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.RailwayAddCustomerActivity";

	@Override
	protected void attachBaseContext(Context base) {
		// The context returned by the helper becomes the base context; the incoming base argument
		// is not passed on.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext( _pulginName));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate runs, so they are already in
		// place during the superclass's setup.
		SimpleActivityHelper.onCreateSetTheme( _pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory( _pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public ComponentName startService(Intent service) {
		// The helper returns the Intent that is actually started.
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload hands the helper null options, since the caller supplied none.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
	}
}
