/*
 * Subclasses the payment-counter activity so that its base context, theme, view inflater, service
 * starts and binds, and activity-for-result launches pass through SimpleActivityHelper, keyed by
 * one fixed plugin name. Each override hands the helper's returned context or intent straight to
 * the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.paymentimpl.GlobalHotelRestructPaymentCounterImpl;

// Routes the base context, theme, inflater and service/activity launches through SimpleActivityHelper for the named plugin.
public final class baseactivity extends GlobalHotelRestructPaymentCounterImpl {
	/**
	 * Key passed to every helper call here; it equals the superclass's fully qualified name.
	 */
	public static final String _pulginName="com.velralio.paymentimpl.GlobalHotelRestructPaymentCounterImpl";
	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is not passed on; the helper builds the base context from the
		// plugin name alone.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
    
    @Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this,
				_pulginName, service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,
				_pulginName, service), conn, flags);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Null options go to the helper, matching the two-argument superclass call.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,
						requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,
						requestCode, options), requestCode, options);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so they are in place before the
		// superclass's own setup runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
		super.onCreate(savedInstanceState);
	}
}
