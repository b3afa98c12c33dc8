/*
 * Wraps an existing railway activity so that its base context, theme, view inflation and every
 * outgoing activity, service and bind request first pass through SimpleActivityHelper, keyed by
 * one fixed class name; each override hands the helper's returned value to the superclass in place
 * of the original argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwaySelectCustomer12306Activity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RailwaySelectCustomer12306Activity {
	/**
	 * Matches the superclass's fully qualified name and is the key passed on every helper call
	 * here.
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.RailwaySelectCustomer12306Activity";

	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is not forwarded; the superclass receives whatever context the
		// helper returns for this name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), conn, flags);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are installed before super.onCreate, so they are in place
		// before the superclass builds its views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		// This two-argument form passes null options to the same helper.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
	}

	public ComponentName startService(Intent intent) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
	}
}
