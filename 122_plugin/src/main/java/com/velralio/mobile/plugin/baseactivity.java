/*
 * Wraps an order-list activity by subclassing it and sending its context, theme, view inflation,
 * service calls, activity starts and finish through SimpleActivityHelper, each time keyed by the
 * parent activity's fully qualified class name. Every override hands the helper's returned Intent
 * or Context to the matching superclass method, so the parent runs with whatever the helper
 * substitutes.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelOrderListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelOrderListActivity {

	@Override
	protected void attachBaseContext(Context newBase){
		// The base context passed in by the system is not forwarded; the helper builds the context
		// from the parent class name alone.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelOrderListActivity"));
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.globalhotel.activity.GlobalHotelOrderListActivity", service), conn, flags );
	}
	
	@Override
	public void finish(){
		// The helper call comes before super.finish, so it runs while the activity is still open.
		SimpleActivityHelper.popActivityStack("com.velralio.globalhotel.activity.GlobalHotelOrderListActivity", "com.velralio.android.globalhotel");
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so they are in place when the
		// parent's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelOrderListActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.globalhotel.activity.GlobalHotelOrderListActivity", this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode){
		// The helper receives null options here, while the three-argument overload passes its
		// options through.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelOrderListActivity", intent, requestCode, null), requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options){
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelOrderListActivity", intent, requestCode, options), requestCode, options);
	}
	
	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.globalhotel.activity.GlobalHotelOrderListActivity", service));
	}
}
