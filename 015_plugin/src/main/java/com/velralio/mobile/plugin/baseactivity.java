/*
 * Stands in for the activity HotelPaymentCounterImpl, routing its framework entry points through
 * SimpleActivityHelper before handing the results to the superclass. Every call passes the parent
 * class's name as a fixed string, so the helper always receives the same identity. The affected
 * points are context attachment, creation, activity launches, and service binding and starting.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.payment.HotelPaymentCounterImpl;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelPaymentCounterImpl {
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext("com.velralio.android.apartment.payment.HotelPaymentCounterImpl"));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		// Only the intent goes through the helper; the connection and flags reach the superclass
		// unchanged.
		return super.bindService(SimpleActivityHelper.overrideBindService(this,
				"com.velralio.android.apartment.payment.HotelPaymentCounterImpl", service),
				conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so whatever they set up is in place when
		// the superclass's creation logic runs.
		SimpleActivityHelper.onCreateSetTheme(
				"com.velralio.android.apartment.payment.HotelPaymentCounterImpl", this);
		SimpleActivityHelper.setCustomViewInflateFactory(
				"com.velralio.android.apartment.payment.HotelPaymentCounterImpl", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so null is passed to the helper in their place.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this,
						"com.velralio.android.apartment.payment.HotelPaymentCounterImpl", intent,
						requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// The same options bundle goes both to the helper and to the superclass.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this,
						"com.velralio.android.apartment.payment.HotelPaymentCounterImpl", intent,
						requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		// The helper's returned intent is what actually gets started, and its component name is
		// returned.
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, "com.velralio.android.apartment.payment.HotelPaymentCounterImpl",
				service));
	}
}
