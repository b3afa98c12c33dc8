/*
 * Wraps one named host activity class so that each hook first passes through SimpleActivityHelper,
 * always keyed by the same fully qualified activity name. The helper sets the theme and view
 * inflate factory before the superclass creates the activity. Outgoing activity launches, service
 * starts and binds use whatever intent the helper returns. The base context also comes from the
 * helper, and finish pops the activity from the helper's stack.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Activity替换工具
 * 
 */
public final class baseactivity extends
		com.velralio.android.apartment.activity.ApartmentDetailsMapActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so they are in place when the
		// superclass's onCreate runs.
		SimpleActivityHelper
				.onCreateSetTheme(
						"com.velralio.android.apartment.activity.ApartmentDetailsMapActivity",
						this);
		SimpleActivityHelper
				.setCustomViewInflateFactory(
						"com.velralio.android.apartment.activity.ApartmentDetailsMapActivity",
						this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// The helper may return a different intent, and the superclass launches the returned one
		// rather than the caller's.
		intent = SimpleActivityHelper
				.overrideStartActivityForResult(
						this,
						"com.velralio.android.apartment.activity.ApartmentDetailsMapActivity",
						intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Applies the same rewrite as the three-argument overload, with null options.
		intent = SimpleActivityHelper
				.overrideStartActivityForResult(
						this,
						"com.velralio.android.apartment.activity.ApartmentDetailsMapActivity",
						intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public ComponentName startService(Intent service) {
		// The service intent is rewritten before the superclass starts it.
		service = SimpleActivityHelper
				.overrideStartService(
						this,
						"com.velralio.android.apartment.activity.ApartmentDetailsMapActivity",
						service);
		return super.startService(service);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		// Binding goes through the same kind of rewrite, while the connection and flags are passed
		// through unchanged.
		service = SimpleActivityHelper
				.overrideBindService(
						this,
						"com.velralio.android.apartment.activity.ApartmentDetailsMapActivity",
						service);
		return super.bindService(service, conn, flags);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// newBase is not passed on; the superclass receives the context the helper builds from the
		// activity name.
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentDetailsMapActivity"));
	}

	@Override
	public void finish() {
		// Removes this activity's entry, keyed by activity and package name, before the superclass
		// finishes.
		SimpleActivityHelper
				.popActivityStack(
						"com.velralio.android.apartment.activity.ApartmentDetailsMapActivity",
						"com.velralio.android.apartment");
		super.finish();
	}

}
