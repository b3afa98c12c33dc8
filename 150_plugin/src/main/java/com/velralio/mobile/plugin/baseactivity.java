/*
 * Runs HotelTransferRoomFillinActivity as a plugin by passing its context, theme, view inflation
 * and outgoing activity and service intents through SimpleActivityHelper. Each hook names the
 * activity with the same class-name string and calls the helper before the matching super call, so
 * the superclass only sees the substituted context, theme or intent.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelTransferRoomFillinActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin wrapper that routes context, theme, activity and service calls of
 * HotelTransferRoomFillinActivity through SimpleActivityHelper.
 */
public final class baseactivity extends HotelTransferRoomFillinActivity {

	public void finish() {
		// The helper's stack entry for this activity is popped, keyed by class name and package
		// string, before super.finish() runs.
		SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.HotelTransferRoomFillinActivity",
				"com.velralio.android.hotel");
		super.finish();
	}

	@Override
	protected void attachBaseContext(Context base) {
		// The incoming base is not used; the context the helper returns is the one attached.
		base = SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelTransferRoomFillinActivity");
		super.attachBaseContext(base);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set first, so both are in place before super.onCreate
		// runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelTransferRoomFillinActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelTransferRoomFillinActivity", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The intent the helper returns is the one launched; options are passed to it as null
		// here.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				"com.velralio.hotel.activity.HotelTransferRoomFillinActivity", intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				"com.velralio.hotel.activity.HotelTransferRoomFillinActivity", intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public ComponentName startService(Intent intent) {
		intent = SimpleActivityHelper.overrideStartService(this,
				"com.velralio.hotel.activity.HotelTransferRoomFillinActivity", intent);
		return super.startService(intent);
	}

	@Override
	public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
		// The intent is rewritten as in startService; conn and flags reach super.bindService
		// unchanged.
		intent = SimpleActivityHelper.overrideBindService(this,
				"com.velralio.hotel.activity.HotelTransferRoomFillinActivity", intent);
		return super.bindService(intent, conn, flags);
	}
}
