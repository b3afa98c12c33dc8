/*
 * Wraps the credit-card payment activity it extends, so that its base context, theme, view
 * inflation, activity launches and service starts and binds all go first through
 * SimpleActivityHelper, keyed by HOOK. Each override keeps the superclass behaviour. It either
 * swaps the argument handed to super or calls the helper before super.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.paymentimpl.creditcard.GlobalHotelRestructCreditCardPayImpl;

public final class baseactivity extends GlobalHotelRestructCreditCardPayImpl{

	/**
	 * Key passed to every helper call; it matches the superclass's fully qualified name.
	 */
	private static final String HOOK = "com.velralio.paymentimpl.creditcard.GlobalHotelRestructCreditCardPayImpl";

	@Override
	protected void attachBaseContext(Context base) {
		// The system-supplied base is not forwarded; the helper derives the context from HOOK
		// alone.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(HOOK));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
							   int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, HOOK, service), conn, flags);
	}

	@Override
	public void finish() {
		// Called before super.finish() while the activity is still alive; the second argument is
		// passed as given.
		SimpleActivityHelper.popActivityStack(HOOK, "com.velralio.android.globalhotel");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate so they are in place before the
		// superclass inflates views.
		SimpleActivityHelper.onCreateSetTheme(HOOK, this);
		SimpleActivityHelper.setCustomViewInflateFactory(HOOK, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passing null options lets both overloads share one helper call; requestCode still
		// reaches super unchanged.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, HOOK, intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
									   Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, HOOK, intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, HOOK, service));
	}
}
