/*
 * Wraps a flight coupon list activity so that its base context, theme, view inflation and outgoing
 * service and activity intents all go through a helper keyed by one plugin name. Each override
 * hands its incoming value to the helper first, then passes the returned context or intent on to
 * the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightCouponListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends FlightCouponListActivity {
	/**
	 * Key passed to every helper call; its value matches the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.flight.activity.FlightCouponListActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// the incoming context is replaced by the one the helper provides for this plugin
		newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(newBase);
	}

	@Override
	public ComponentName startService(Intent service) {
		// The intent the helper returns, not the caller's, is the one that reaches the superclass.
		service = SimpleActivityHelper.overrideStartService(this, _pulginName,
				service);
		return super.startService(service);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		service = SimpleActivityHelper.overrideBindService(this, _pulginName,
				service);
		return super.bindService(service, conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so the theme and factory are set before the
		// superclass's creation code runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument overload passes null options to the helper, so both overloads rewrite
		// intents the same way.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}
}
