/*
 * Subclasses a hotel detail activity and routes its context attachment, creation, finishing,
 * service and activity-launch calls through SimpleActivityHelper, keyed by the target class name.
 * Each override runs its helper step first, then calls the superclass with whatever intent or
 * context the helper returned.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelSpecialDetailActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Stub activity for HotelSpecialDetailActivity; routes context, service and
 * activity calls through SimpleActivityHelper so the plugin host can handle them.
 */
public final class baseactivity extends HotelSpecialDetailActivity {
	
	protected void attachBaseContext(Context newBase) {
		
		// The incoming newBase is not passed on; the superclass attaches the context the helper
		// returns for the target class name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelSpecialDetailActivity"));
	}
	
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.HotelSpecialDetailActivity", service), conn, flags);
	}
	
	public void finish() {
		
		// The helper's stack entry for this class and package is popped before the superclass
		// finishes the activity.
		SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.HotelSpecialDetailActivity", "com.velralio.android.hotel");
		super.finish();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		
		// Theme and inflation factory are set before super.onCreate, so both are in place when the
		// superclass's creation code runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelSpecialDetailActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelSpecialDetailActivity", this);
		super.onCreate(savedInstanceState);
	}
	
	public void startActivityForResult(Intent intent, int requestCode) {
		
		// Without options the helper receives null; the overload below passes its options to both
		// helper and superclass.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelSpecialDetailActivity", intent, requestCode, null), requestCode);
	}
	
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelSpecialDetailActivity", intent, requestCode, options), requestCode, options);
	}
	
	public ComponentName startService(Intent service) {
		
		// The returned ComponentName comes from the superclass, given the helper's rewritten
		// intent.
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.HotelSpecialDetailActivity", service));
	}
}
