/*
 * Runs a plugin screen as a subclass of the host's filter-time search activity, routing setup and
 * outgoing intents through SimpleActivityHelper keyed by one fixed name. Each service start, bind
 * and activity launch passes its intent through the helper before reaching the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.SearchListFilterTimeActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends SearchListFilterTimeActivity {
	/**
	 * Key passed to every helper call; it equals the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.SearchListFilterTimeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate so they are in place for
		// anything it inflates.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,
				_pulginName, intent), conn, flags);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, _pulginName, service));
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,
						_pulginName, intent, requestCode, options),
				requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options so both overloads share one rewrite path.
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,
						_pulginName, intent, requestCode, null), requestCode);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// newBase is not forwarded; the helper builds the base context from the plugin name alone.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
}
