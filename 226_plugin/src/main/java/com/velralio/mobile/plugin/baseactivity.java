/*
 * A final stub activity extending the plugin activity class; each override passes the plugin class
 * name and its arguments to SimpleActivityHelper, then hands what the helper returns to the
 * superclass. The helper call for a context, intent or service replaces the original argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelHongBaoListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Stub activity that routes context, theme and intents through the plugin helper for the named plugin activity.
public final class baseactivity extends HotelHongBaoListActivity {
	/**
	 * Equals the superclass's fully qualified name and is the key passed to every helper call.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.HotelHongBaoListActivity";
	protected void attachBaseContext(Context context) {
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	public boolean bindService(Intent intent,
			ServiceConnection connection, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(
				this, _pulginName, intent), connection,
				flags);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so whatever they set is in place when the
		// superclass's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Passes null options to the helper, while the overload below forwards its options.
	 */
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this,
						_pulginName, intent, requestCode, null),
				requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this,
						_pulginName, intent, requestCode,
						options), requestCode, options);
	}

	public ComponentName startService(Intent intent) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, _pulginName, intent));
	}
}
