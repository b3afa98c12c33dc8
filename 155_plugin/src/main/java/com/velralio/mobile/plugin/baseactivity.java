/*
 * Each of these lifecycle, service and activity-start calls on the Alipay payment activity is
 * first passed to SimpleActivityHelper under the parent's class name, and the helper's result goes
 * to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin shell for AlipayActivity: routes context, theme, service and
 * activity-start calls through SimpleActivityHelper.
 */
public final class baseactivity extends com.velralio.payment.paymethod.alipay.AlipayActivity {
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is not handed on; the context the helper returns for the class name
		// becomes the base instead.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.payment.paymethod.alipay.AlipayActivity"));
	}
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(
				SimpleActivityHelper.overrideBindService(this,
						"com.velralio.payment.paymethod.alipay.AlipayActivity",
						service), conn, flags);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so both are in place when the
		// parent's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme(
				"com.velralio.payment.paymethod.alipay.AlipayActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory(
				"com.velralio.payment.paymethod.alipay.AlipayActivity", this);
		super.onCreate(savedInstanceState);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		// The helper is given null options here, while the superclass receives the two-argument
		// call.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this,
						"com.velralio.payment.paymethod.alipay.AlipayActivity",
						intent, requestCode, null), requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this,
						"com.velralio.payment.paymethod.alipay.AlipayActivity",
						intent, requestCode, options), requestCode, options);
	}

	public ComponentName startService(Intent service) {
		// The superclass result for the rewritten intent is returned unchanged.
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, "com.velralio.payment.paymethod.alipay.AlipayActivity",
				service));
	}
}
