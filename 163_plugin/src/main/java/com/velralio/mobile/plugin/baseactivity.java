/*
 * Subclasses the railway search activity and routes its base context, service binding and
 * starting, activity launches and finishing through SimpleActivityHelper, each call keyed by the
 * same fully qualified activity class name. Each override hands the helper's returned context or
 * intent to the superclass in place of the caller's.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwaySearchActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RailwaySearchActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		// newBase itself is never passed on; the superclass gets only what the helper returns for
		// the class name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.RailwaySearchActivity"));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.railway.activity.RailwaySearchActivity",service), conn, flags);
	}

	@Override
	public void finish() {
		// The helper call runs before super.finish(), with the package name as a second key.
		SimpleActivityHelper.popActivityStack("com.velralio.android.railway.activity.RailwaySearchActivity", "com.velralio.android.railway");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls come before super.onCreate, so their settings are in place when the
		// superclass's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.RailwaySearchActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.RailwaySearchActivity", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so null is passed to the helper and the two-argument super
		// call is kept.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwaySearchActivity",intent,requestCode,null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwaySearchActivity",intent,requestCode,options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.railway.activity.RailwaySearchActivity", service));
	}
	
}
