/*
 * Wraps an existing hotel activity so that its context, service starts, activity starts and finish
 * pass through SimpleActivityHelper, keyed by the wrapped class name. Whatever the helper returns
 * replaces the original argument given to super, so the framework only sees the rewritten Intent
 * or Context.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelSelectTicketCustomerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin stub that routes context, service, activity and lifecycle calls through SimpleActivityHelper
public final class baseactivity extends HotelSelectTicketCustomerActivity {
	@Override
	protected void attachBaseContext(Context base) {
		// The incoming base context is not passed on; the context returned by the helper for this
		// class name is attached instead.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelSelectTicketCustomerActivity"));
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.HotelSelectTicketCustomerActivity", service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.HotelSelectTicketCustomerActivity", service), conn, flags);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Null options let both overloads share the same helper call.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelSelectTicketCustomerActivity", intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle ops) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelSelectTicketCustomerActivity", intent, requestCode, ops), requestCode, ops);
	}

	@Override
	public void finish() {
		// The helper's stack entry is removed before the framework finish runs.
		SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.HotelSelectTicketCustomerActivity", "com.velralio.android.hotel");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, since neither affects views the
		// base class has already inflated.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelSelectTicketCustomerActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelSelectTicketCustomerActivity", this);
		super.onCreate(savedInstanceState);
	}



}
