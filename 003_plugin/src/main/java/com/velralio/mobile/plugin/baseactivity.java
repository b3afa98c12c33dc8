/*
 * Passes the framework hooks of the hotel date picker activity through SimpleActivityHelper before
 * the superclass sees them, keying every helper call by the same activity class name string. The
 * base context, theme, view inflation factory, service intents and activity-launch intents all
 * come from or pass through the helper. Finishing also pops this activity from the helper's stack
 * before the normal finish runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin stub that routes context, theme, service and activity calls of the hotel date picker through SimpleActivityHelper.
public final class baseactivity extends com.velralio.hotel.activity.HotelDatePickerNewActivity{

	@Override
	protected void attachBaseContext(Context newBase) {
		// The helper builds the base context from the class name alone; the supplied newBase is
		// not passed on to the superclass.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelDatePickerNewActivity"));
	}

	@Override
	public void finish() {
		// The stack entry is removed, keyed by activity class and package string, before the
		// framework's finish runs.
		SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.HotelDatePickerNewActivity", "com.velralio.android.hotel");
		super.finish();
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(baseactivity.this, "com.velralio.hotel.activity.HotelDatePickerNewActivity", service), conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate so any layout the superclass
		// inflates there already uses them.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelDatePickerNewActivity", baseactivity.this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelDatePickerNewActivity", baseactivity.this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(baseactivity.this, "com.velralio.hotel.activity.HotelDatePickerNewActivity", service));
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// The helper may return a different intent; requestCode and options still go to the
		// superclass unchanged.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, "com.velralio.hotel.activity.HotelDatePickerNewActivity", intent, requestCode, options), requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument form hands the helper null options, matching the super call that
		// carries none.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, "com.velralio.hotel.activity.HotelDatePickerNewActivity", intent, requestCode, null), requestCode);
	}

}
