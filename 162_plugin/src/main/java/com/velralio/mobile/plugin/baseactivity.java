/*
 * Wraps an existing customer-service activity so that lifecycle steps, service calls and activity
 * launches first pass through SimpleActivityHelper. Each override hands the helper the same fixed
 * activity class name, then gives the helper's returned value to the parent method. This keeps the
 * parent's behaviour but routes its inputs through one shared helper.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.CustomerServiceComeToHotelNoRoomActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends CustomerServiceComeToHotelNoRoomActivity {

	@Override
	protected void attachBaseContext(Context newBase){
		// The context passed to the parent is built by the helper from the class name alone;
		// newBase is not used.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.customer.activity.CustomerServiceComeToHotelNoRoomActivity"));
	}
	
	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.customer.activity.CustomerServiceComeToHotelNoRoomActivity", service));
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.customer.activity.CustomerServiceComeToHotelNoRoomActivity", service), conn, flags);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Both helper calls run before super.onCreate, so whatever they set up is in place before
		// the parent's own onCreate runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.customer.activity.CustomerServiceComeToHotelNoRoomActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.customer.activity.CustomerServiceComeToHotelNoRoomActivity", this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void finish() {
		// The helper is called before super.finish, while the activity is still running.
		SimpleActivityHelper.popActivityStack("com.velralio.customer.activity.CustomerServiceComeToHotelNoRoomActivity", "com.velralio.android.customer");
		super.finish();
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.customer.activity.CustomerServiceComeToHotelNoRoomActivity", intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This two-argument form passes null for options to the helper.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.customer.activity.CustomerServiceComeToHotelNoRoomActivity", intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}
}
