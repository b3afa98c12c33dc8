/*
 * Subclasses the railway order activity so that its lifecycle and launch calls pass through
 * SimpleActivityHelper first, keyed by the superclass's name. The helper supplies the base
 * context, theme and view inflate factory, and rewrites service start, bind and
 * startActivityForResult intents before the superclass handles them.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwayOrderFillinAbcdeActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RailwayOrderFillinAbcdeActivity {

	/**
	 * Fully qualified name of the superclass, passed to every helper call as its key.
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.RailwayOrderFillinAbcdeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so the superclass's onCreate already sees
		// their effect.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void attachBaseContext(Context base) {
		// The system-supplied base is not used; the helper's context, looked up by name alone, is
		// attached instead.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public ComponentName startService(Intent serviceIntent) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, serviceIntent));
	}

	@Override
	public boolean bindService(Intent serviceIntent, ServiceConnection serviceConnection, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, serviceIntent),
				serviceConnection, flags);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Options are null here, so the helper gets the same arguments as the three-argument
		// overload.
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null),
				requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options),
				requestCode, options);
	}
}
