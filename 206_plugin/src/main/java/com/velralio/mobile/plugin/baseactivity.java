/*
 * Extends the flight payment counter activity and hands the context, each started activity or
 * service intent, and each bound service intent to SimpleActivityHelper, always keyed by the same
 * name, passing the helper's result on to the parent class.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightPaymentCounterActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends FlightPaymentCounterActivity{
    /**
     * This string is the key given to every helper call below.
     */
    public static final String _pulginName = "com.velralio.flight.activity.FlightPaymentCounterActivity";
	protected void attachBaseContext(Context base) {
		// The context returned by the helper is what reaches the parent; the base argument itself
		// is not forwarded.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,
				_pulginName, service),conn,flags);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so the parent's onCreate
		// already runs with them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		// Options are passed as null here so both overloads share one helper method.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, null), requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, options), requestCode, options);
	}

	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this,
				_pulginName, service));
	}
}
