/*
 * Wraps a plugin activity so its context, theme, view inflation, activity starts and service calls
 * pass through SimpleActivityHelper, each keyed by one plugin class name. Every override rewrites
 * its input with the helper first, then hands the result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwayBigTrainRedPaperActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host stub that routes context, theme, activity and service calls
 * through {@link SimpleActivityHelper} for the wrapped plugin activity.
 */
public final class baseactivity extends RailwayBigTrainRedPaperActivity {

	/**
	 * Holds the superclass's fully qualified name, passed as the lookup key to every helper call
	 * here.
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.RailwayBigTrainRedPaperActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming base context is ignored and replaced by whatever the helper returns for
		// this plugin name.
		newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(newBase);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		// Only the intent is rewritten; the connection and flags reach the superclass unchanged.
		service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
		return super.bindService(service, conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both calls run before super.onCreate, so the theme and inflate factory are set before
		// the superclass creates the activity.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so null is passed to the helper.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
		return super.startService(service);
	}
}
