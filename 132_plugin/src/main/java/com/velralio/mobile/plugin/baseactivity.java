/*
 * Runs a host activity inside a plugin by subclassing it and routing its context, theme, view
 * inflation, service calls and activity launches through SimpleActivityHelper. Each override hands
 * the helper's result to the matching superclass method, so the helper decides which context or
 * intent is actually used.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.FAQDetailsActivity;

public final class baseactivity extends FAQDetailsActivity {
	/**
	 * Equals the superclass's fully qualified name and is the key for each helper call.
	 */
	private static final String hostClassName = "com.velralio.myelong.activity.FAQDetailsActivity";

	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, hostClassName,
				service), conn, flags);
	}

	public void finish() {
		SimpleActivityHelper.popActivityStack(hostClassName, "com.velralio.android.myelong");
		super.finish();
	}

	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(hostClassName));
	}

	protected void onCreate(android.os.Bundle savedInstanceState) {
		// Set before super.onCreate, because the parent's setup may inflate views using whatever
		// theme and factory exist at that point.
		SimpleActivityHelper.onCreateSetTheme(hostClassName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(hostClassName, this);
		super.onCreate(savedInstanceState);
	};

	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, hostClassName,
				service));
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options to the helper, then calls the superclass method that takes no
		// options.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
				hostClassName, intent, requestCode, null), requestCode);
	};

	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
				hostClassName, intent, requestCode, options), requestCode,
				options);
	};
}
