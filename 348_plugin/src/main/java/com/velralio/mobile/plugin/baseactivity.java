/*
 * Subclasses ApartmentOrderSuccessActivity and intercepts how it attaches its context, is created
 * and finished, and launches activities and services. Each override passes the same fully
 * qualified activity class name to a SimpleActivityHelper method. It then calls the superclass
 * with whatever Context or Intent the helper returns, so the helper sees each launch and binding
 * before the framework does.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host-side stub for the plugin's ApartmentOrderSuccessActivity; routes context,
 * theme, activity and service calls through SimpleActivityHelper.
 */
public final class baseactivity extends ApartmentOrderSuccessActivity
{

	@Override
	protected void attachBaseContext(Context context) {
		// The context argument is not used here; the helper produces the base context from the
		// class name alone.
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity"));
	}

	@Override
	public boolean bindService(Intent intent,
			ServiceConnection connection, int flags) {
		return super.bindService(SimpleActivityHelper
				.overrideBindService(this,
						"com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity",
						intent), connection, flags);
	}

	@Override
	public void finish() {
		// The helper is given the class name together with its package, and runs before the
		// superclass finishes the activity.
		SimpleActivityHelper.popActivityStack(
				"com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity",
				"com.velralio.android.apartment");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so whatever they configure is in place when
		// the superclass's creation code runs.
		SimpleActivityHelper
				.onCreateSetTheme(
						"com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity",
						this);
		SimpleActivityHelper
				.setCustomViewInflateFactory(
						"com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity",
						this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument overload gives the helper null options, so both overloads take the same
		// path.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(
						this,
						"com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity",
						intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(
						this,
						"com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity",
						intent, requestCode, options), requestCode,
				options);
	}

	@Override
	public ComponentName startService(Intent intent) {
		// Service starts also pass their Intent through the helper first.
		return super.startService(SimpleActivityHelper
				.overrideStartService(this,
						"com.velralio.android.apartment.activity.ApartmentOrderSuccessActivity",
						intent));
	}
}
