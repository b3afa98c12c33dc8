/*
 * Wraps a railway order-entry activity so that its lifecycle and launch calls first pass through
 * SimpleActivityHelper, keyed by the wrapped class name held in superClass. The helper supplies
 * the base context, the theme and the view inflate factory. It also returns the intents that are
 * actually passed on for activity starts, service starts and binds.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.android.railway.activity.RailwayOrderFillin12306Activity {

	// Name of the wrapped plugin activity class
	private static final String superClass = "com.velralio.android.railway.activity.RailwayOrderFillin12306Activity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The supplied newBase is never used; the context given to super comes only from the
		// helper.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(baseactivity.superClass));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		SimpleActivityHelper.onCreateSetTheme(baseactivity.superClass, baseactivity.this);
		SimpleActivityHelper.setCustomViewInflateFactory(baseactivity.superClass, baseactivity.this);
		// The theme and inflate factory are set before super.onCreate, so any inflation in the
		// parent sees them.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload passes null options to the helper, matching the three-argument form.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this,
				baseactivity.superClass, intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this,
				baseactivity.superClass, intent, requestCode, options), requestCode, options);
	}

	@Override
	public void finish() {
		// The stack pop runs before super.finish(), using the wrapped class and package names.
		SimpleActivityHelper.popActivityStack(baseactivity.superClass, "com.velralio.android.railway");
		super.finish();
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(baseactivity.this,
				baseactivity.superClass, service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(baseactivity.this,
				baseactivity.superClass, service), conn, flags);
	}
}
