/*
 * Wraps the hotel recommendation activity so that its theme, view inflation, base context,
 * outgoing activity and service intents, and finishing all pass through SimpleActivityHelper, each
 * call keyed by that activity's fully qualified class name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelRecomandNewActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelRecomandNewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate so they are already in place
		// when the parent builds its views.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelRecomandNewActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelRecomandNewActivity", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The passed newBase is not used; the base context comes only from the helper's result for
		// this class name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelRecomandNewActivity"));
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Only the intent may be replaced; requestCode reaches super unchanged.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult
			(this, "com.velralio.hotel.activity.HotelRecomandNewActivity", intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult
			(this, "com.velralio.hotel.activity.HotelRecomandNewActivity", intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService
			(this, "com.velralio.hotel.activity.HotelRecomandNewActivity", service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		// The connection and flags go to super untouched; only the intent is rewritten.
		return super.bindService(SimpleActivityHelper.overrideBindService
			(this, "com.velralio.hotel.activity.HotelRecomandNewActivity", service), conn, flags);
	}

	@Override
	public void finish() {
		// The stack entry is popped before super.finish, keyed by class name and package string.
		SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.HotelRecomandNewActivity",
			"com.velralio.android.hotel");
		super.finish();
	}

}
