/*
 * Wraps LodgerRulesActivity so that its context, service, theme, inflation, finish and
 * activity-start calls first go through SimpleActivityHelper, keyed by the wrapped activity's
 * class name string. Most overrides pass the helper's returned Context or Intent on to the
 * matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.specialhouse.activity.LodgerRulesActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends LodgerRulesActivity {
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// The newBase argument is not passed on; the base context comes only from the helper for
		// this class name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.specialhouse.activity.LodgerRulesActivity"));
	}
	
	@Override
	public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.specialhouse.activity.LodgerRulesActivity", intent), conn, flags);
	}
	
	@Override
	public void finish() {
		// The helper's stack entry is popped before the superclass finishes.
		SimpleActivityHelper.popActivityStack("com.velralio.android.specialhouse.activity.LodgerRulesActivity", "com.velralio.android.specialhouse");
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so both are in place during the
		// superclass's creation.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.android.specialhouse.activity.LodgerRulesActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.specialhouse.activity.LodgerRulesActivity", this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passing null options lets both overloads share one helper path.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.specialhouse.activity.LodgerRulesActivity", intent, requestCode, null), requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.specialhouse.activity.LodgerRulesActivity", intent, requestCode, options), requestCode, options);
	}
	
	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.specialhouse.activity.LodgerRulesActivity", service));
	}
}
