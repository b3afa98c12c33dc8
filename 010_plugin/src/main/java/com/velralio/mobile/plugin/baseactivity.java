/*
 * Subclasses DatesPickerActivity so that each base-context, service and activity-launch call first
 * passes through SimpleActivityHelper together with one fixed name string. Whatever the helper
 * returns then goes on to the superclass. No state is kept beyond that constant.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.view.DatesPickerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host stub for the plugin activity; routes context, service and activity
 * calls through SimpleActivityHelper.
 */
public final class baseactivity extends DatesPickerActivity {

	/**
	 * Key passed to every helper call below; its value is the superclass's fully qualified class
	 * name.
	 */
	public static final String _pulginName = "com.velralio.android.bus.view.DatesPickerActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is ignored; the context given to super comes only from the helper,
		// looked up by the name string.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so the theme and inflate factory are
		// already set while the superclass's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The helper gets null options here, the caller's options in the overload below;
		// requestCode is passed on unchanged and super receives the helper's intent.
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

	@Override
	public ComponentName startService(Intent service) {
		// The intent returned by the helper, not the caller's, is what starts the service, as with
		// bindService above.
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}
}
