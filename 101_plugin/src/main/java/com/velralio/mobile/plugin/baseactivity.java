/*
 * An Activity that extends a hotel detail-map screen and, before each framework call, sends the
 * base context, theme, view inflation and every outgoing activity and service intent through
 * SimpleActivityHelper, keyed by one fixed plugin name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructDetailMapActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host activity that routes context, theme, service and activity
 * calls through SimpleActivityHelper for the named plugin activity.
 */
public final class baseactivity extends
		GlobalHotelRestructDetailMapActivity {

	/**
	 * Key given to every helper call here; its text matches the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructDetailMapActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The given context is replaced by the plugin's own context
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext(_pulginName));
	}

	public boolean bindService(Intent service, ServiceConnection connection,
			int mode) {
		service = SimpleActivityHelper.overrideBindService(this, _pulginName,
				service);
		return super.bindService(service, connection, mode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both run before super.onCreate, so any view inflation the superclass does there already
		// uses them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument form passes null options so both overloads share one helper call.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	/**
	 * As with bindService, the framework only sees the helper's rewritten intent.
	 */
	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(this, _pulginName,
				service);
		return super.startService(service);
	}

}
