/*
 * A final activity that subclasses the apartment plugin's map list activity and passes its
 * context, theme, view inflation, service calls, activity starts and finishing through
 * SimpleActivityHelper. Every helper call is keyed by the parent activity's fully qualified class
 * name. Each override calls the helper before the superclass, and hands on whatever Intent or
 * Context it returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.ApartmentListMapActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/** 
  	* @ClassName: baseactivity 
    * @Description: 此类继承至插件 apartment 的 ApartmentListMapActivity
   */
    
public final class baseactivity extends ApartmentListMapActivity{
	
	@Override
	protected void attachBaseContext(Context context) {
		// The Context the system passes in is replaced by the helper's result and is never given
		// to the helper.
		context = SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentListMapActivity");
		super.attachBaseContext(context);
	}
	
	/**
	 * 通过 SimpleActivityHelper 改写 Intent 后再绑定服务
	 **/
	@Override
	public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
		intent = SimpleActivityHelper.overrideBindService(this, "com.velralio.android.apartment.activity.ApartmentListMapActivity",intent);
		return super.bindService(intent, connection, flags);
	}
	
	@Override
	public void finish() {
		// The stack entry is popped, keyed by class and package name, before the platform finishes
		// the activity.
		SimpleActivityHelper.popActivityStack("com.velralio.android.apartment.activity.ApartmentListMapActivity", "com.velralio.android.apartment");
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both calls come before super.onCreate, so any layout the parent inflates there already
		// sees this theme and factory.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.ApartmentListMapActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.ApartmentListMapActivity", this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options Bundle, so it passes null and uses the same helper as the
		// three-argument form.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,	"com.velralio.android.apartment.activity.ApartmentListMapActivity", intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.apartment.activity.ApartmentListMapActivity",  intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}
	
	@Override
	public ComponentName startService(Intent intent) {
		intent = SimpleActivityHelper.overrideStartService(this, "com.velralio.android.apartment.activity.ApartmentListMapActivity",intent);
		
		return super.startService(intent);
	}
}
