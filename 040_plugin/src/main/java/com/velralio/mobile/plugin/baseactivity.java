/*
 * Each override hands its inputs and the fixed WebViewActivity class name to a
 * SimpleActivityHelper method, then gives whatever that method returns to the same superclass
 * call.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.WebViewActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host stub for WebViewActivity: routes the base context, theme, inflation,
 * activity starts and service calls through SimpleActivityHelper.
 */
public final class baseactivity extends WebViewActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is not passed on; the superclass receives only the context the
		// helper returns.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.WebViewActivity"));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		// The helper may return a different Intent; conn and flags pass through unchanged.
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.apartment.activity.WebViewActivity", service), conn, flags);
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, since the superclass may create
		// views that use both.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.WebViewActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.WebViewActivity", this);
		super.onCreate(savedInstanceState);
	};

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The helper gets null options here, matching the two-argument overload.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.WebViewActivity",
				intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		// The same options Bundle goes to both the helper and the superclass.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.WebViewActivity",
				intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		// The superclass result is returned as is.
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.apartment.activity.WebViewActivity", service));
	}

}
