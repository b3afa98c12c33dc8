/*
 * Extends HotelPaymentCounterImpl and passes each outgoing activity and service intent, the base
 * context, the theme and the view inflation factory through SimpleActivityHelper before the
 * superclass acts. Every helper call is keyed by the same fully qualified class-name string.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.payment.HotelPaymentCounterImpl;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host-side stand-in for the plugin activity; routes context, theme,
 * inflation, activity and service calls through the plugin helper.
 */
public final class baseactivity extends HotelPaymentCounterImpl {

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The helper rewrites the intent using this activity, the class name and the request code,
		// and super gets the rewritten intent with the same request code.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.payment.HotelPaymentCounterImpl", intent, requestCode, null),requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// Same path as the two-argument form, but the options bundle also goes to the helper and
		// then to super.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.payment.HotelPaymentCounterImpl", intent, requestCode, options), requestCode, options);
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// newBase is ignored, so the attached base context comes only from the helper.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.payment.HotelPaymentCounterImpl"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and inflate factory are set before super.onCreate, so they apply to any views
		// the superclass inflates there.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.payment.HotelPaymentCounterImpl", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.payment.HotelPaymentCounterImpl", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		// Only the intent is rewritten; the connection and flags go to super unchanged.
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.apartment.payment.HotelPaymentCounterImpl", service), conn, flags);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.apartment.payment.HotelPaymentCounterImpl", service));
	}

	@Override
	public void finish() {
		// The stack entry is popped before super.finish runs.
		SimpleActivityHelper.popActivityStack("com.velralio.android.apartment.payment.HotelPaymentCounterImpl", "com.velralio.android.apartment");
		super.finish();
	}
}
