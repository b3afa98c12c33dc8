/*
 * Subclasses an activity and routes its base context, bound and started services, launched
 * activities, theme and view inflation through helper methods keyed by one fixed activity name.
 * Each override hands the helper this same constant, then passes the helper's result on to the
 * matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightsOrderFillinActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends FlightsOrderFillinActivity {
	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming context is not forwarded; the superclass receives whatever context the
		// helper builds from the name alone.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
	
	public static final String _pulginName = "com.velralio.flight.activity.FlightsOrderFillinActivity";
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so the theme and inflate factory are in
		// place before the superclass's own creation code runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options so this overload goes through the same helper as the three-argument
		// one.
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
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}
	
}
