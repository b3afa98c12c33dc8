/*
 * Subclasses FAQActivity so that its base context, theme, view inflation, activity launches and
 * service starts and binds pass through SimpleActivityHelper, each call keyed by the class name in
 * _pulginName. Each outgoing Intent goes to the helper first, and the Intent it returns is what
 * the superclass receives.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.FAQActivity;

/**
 * Plugin wrapper for FAQActivity that routes context, theme, activity and
 * service calls through SimpleActivityHelper.
 */
public final class baseactivity extends FAQActivity {

	public static final String _pulginName = "com.velralio.myelong.activity.FAQActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The context handed to the superclass is the one the helper supplies for _pulginName, not
		// newBase.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Options are passed as null here, matching the two-argument launch.
		Intent _intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, null);
		super.startActivityForResult(_intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		Intent _intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, options);
		super.startActivityForResult(_intent, requestCode, options);
	}

	@Override
	public ComponentName startService(Intent intent) {
		Intent _intent = SimpleActivityHelper.overrideStartService(this, _pulginName, intent);
		return super.startService(_intent);
	}

	@Override
	public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
		Intent _intent = SimpleActivityHelper.overrideBindService(this, _pulginName, intent);
		return super.bindService(_intent, conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate runs, so the superclass's
		// creation already sees them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}
}
