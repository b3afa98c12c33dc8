/*
 * Runs the order detail screen of its superclass under SimpleActivityHelper, passing the
 * superclass's class name to the helper at each hook. The context handed to the activity, and the
 * intents used to start or bind services and launch activities, are all supplied by the helper
 * before the superclass acts on them. onCreate sets a theme and inflate factory first, and finish
 * pops a stack entry first.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelOrderDetailActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		// The supplied context is ignored; the helper provides the one to attach.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity"));
	}
	
	@Override
	public ComponentName startService(Intent serviceIntent) {
		// The superclass starts the intent the helper returns, not necessarily the one the caller
		// passed.
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity", serviceIntent));
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity", service), conn, flags);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		// Only the intent is replaced; requestCode and options reach the superclass unchanged.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity", intent, requestCode, options), requestCode, options);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passing null options lets this overload share the helper call used by the three-argument
		// form.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity", intent, requestCode, null), requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both run before super.onCreate, so they apply to anything the superclass inflates there.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory(
				"com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity", this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void finish() {
		// The entry is popped with the class and package name before the superclass finishes the
		// activity.
		SimpleActivityHelper.popActivityStack("com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity", "com.velralio.android.globalhotel");
		super.finish();
	}
}
