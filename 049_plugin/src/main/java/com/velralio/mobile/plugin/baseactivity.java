/*
 * Subclasses a customer-app activity and routes its base context, theme, view inflation, service
 * calls and activity launches through SimpleActivityHelper, keyed by the superclass's class name.
 * Each override calls the helper first and hands its return value to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.SelectOrderConfirmPopActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends SelectOrderConfirmPopActivity {
	/**
	 * Fully qualified superclass name, passed as the key to every helper call.
	 */
	private static final String REAL_SUPER_ACTIVITY_NAME = "com.velralio.customer.activity.SelectOrderConfirmPopActivity";
	/** 宿主包名。 */
	private static final String MAIN_PACKAGE_NAME = "com.velralio.android.customer";

	@Override
	protected void attachBaseContext(Context base) {
		// The incoming base context is not forwarded; the superclass gets only what the helper
		// returns for this class name.
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext(REAL_SUPER_ACTIVITY_NAME));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate so they are in place when the
		// superclass builds its views.
		SimpleActivityHelper.onCreateSetTheme(REAL_SUPER_ACTIVITY_NAME, this);
		SimpleActivityHelper.setCustomViewInflateFactory(
				REAL_SUPER_ACTIVITY_NAME, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public ComponentName startService(Intent intent) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, REAL_SUPER_ACTIVITY_NAME, intent));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,
				REAL_SUPER_ACTIVITY_NAME, service), conn, flags);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, REAL_SUPER_ACTIVITY_NAME,
						intent, requestCode, options), requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options so both overloads go through the same helper call.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, REAL_SUPER_ACTIVITY_NAME,
						intent, requestCode, null), requestCode);
	}

	@Override
	public void finish() {
		// The helper is called before super.finish, while the activity is still open.
		SimpleActivityHelper.popActivityStack(REAL_SUPER_ACTIVITY_NAME,
				MAIN_PACKAGE_NAME);
		super.finish();
	}

}
