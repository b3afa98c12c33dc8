/*
 * Extends the city select activity, and each context, service, activity-start, finish and create
 * hook it overrides first calls SimpleActivityHelper with the same fully qualified class name
 * string. Where the helper returns a context or intent, that result goes to the parent method in
 * place of the caller's argument. Finish and create call the helper only for its side effects,
 * before the parent's own step.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin host activity: routes context, service and activity calls through SimpleActivityHelper for the wrapped plugin activity.
public final class baseactivity extends com.velralio.android.specialhouse.activity.ApartmentCitySelectActivity{

	@Override
	protected void attachBaseContext(Context newBase) {
		// The parent is attached to the context the helper builds from the class name string
		// alone.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.specialhouse.activity.ApartmentCitySelectActivity"));
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.specialhouse.activity.ApartmentCitySelectActivity", service));
	}

	@Override
	public void finish() {
		// Pops this class and package from the helper's stack before super.finish tears the
		// activity down.
		SimpleActivityHelper.popActivityStack("com.velralio.android.specialhouse.activity.ApartmentCitySelectActivity","com.velralio.android.specialhouse");
		super.finish();
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.specialhouse.activity.ApartmentCitySelectActivity",service), conn, flags);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.specialhouse.activity.ApartmentCitySelectActivity",intent,requestCode,options), requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument form passes null options to the helper, since the parent overload it
		// calls takes none.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.specialhouse.activity.ApartmentCitySelectActivity",intent,requestCode,null), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and inflate factory are set before super.onCreate so they apply to whatever
		// the parent creates there.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.android.specialhouse.activity.ApartmentCitySelectActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.specialhouse.activity.ApartmentCitySelectActivity",this);		
		super.onCreate(savedInstanceState);
	}

}
