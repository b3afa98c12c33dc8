/*
 * Extends OccupySeatActivity and sends each overridden lifecycle or launch call through
 * SimpleActivityHelper, always passing that parent's fully qualified class name as a key. The
 * context, intent and service overrides hand their argument to the helper and pass whatever it
 * returns on to the superclass, so the helper's result is what the framework receives.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.OccupySeatActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends OccupySeatActivity{

	@Override
	protected void attachBaseContext(Context newBase) {
		// The context given by the system is not passed to the helper; only the helper's returned
		// context reaches super.
		newBase = 
			SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.bus.activity.OccupySeatActivity");
		super.attachBaseContext(newBase);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		service = SimpleActivityHelper.overrideBindService(this,
				"com.velralio.android.bus.activity.OccupySeatActivity", service);
		return super.bindService(service, conn, flags);
	}

	@Override
	public void finish() {
		// Runs before super.finish, keyed by both the activity class name and its package.
		SimpleActivityHelper.popActivityStack(
				"com.velralio.android.bus.activity.OccupySeatActivity",
				"com.velralio.android.bus");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls come before super.onCreate, so theme and inflate factory are set
		// before the superclass's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.android.bus.activity.OccupySeatActivity",this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.bus.activity.OccupySeatActivity",this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument overload passes null options; the three-argument overload below passes
		// its own options through.
		intent= SimpleActivityHelper.overrideStartActivityForResult(
				this, "com.velralio.android.bus.activity.OccupySeatActivity",intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(
				this, "com.velralio.android.bus.activity.OccupySeatActivity",intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(this,
				"com.velralio.android.bus.activity.OccupySeatActivity",service);
		return super.startService(service);
	}

}
