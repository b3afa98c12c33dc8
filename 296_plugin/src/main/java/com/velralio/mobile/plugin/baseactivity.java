/*
 * Subclasses MyElongInvoiceRecordActivity and overrides its context, lifecycle and launch hooks so
 * that each one first calls SimpleActivityHelper, always passing the parent's fully qualified
 * class name as the key, then hands the helper's result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.MyElongInvoiceRecordActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 *
 * 占位Activity，将上下文、启动和服务调用交给 SimpleActivityHelper 处理。
 *
 *
 */

public final class baseactivity extends MyElongInvoiceRecordActivity {

	@Override
	protected void attachBaseContext(Context paramContext) {
		// The superclass receives the context the helper builds for the parent class name.
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext("com.velralio.hotel.activity.myelong.MyElongInvoiceRecordActivity"));
	}

	@Override
	public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
		// Only the intent is rewritten by the helper; conn and flags reach the superclass
		// unchanged.
		return super.bindService(SimpleActivityHelper.overrideBindService(
				this, "com.velralio.hotel.activity.myelong.MyElongInvoiceRecordActivity", intent),
				conn, flags);
	}

	@Override
	public void finish() {
		// The stack entry keyed by class and package name is removed before the superclass finish
		// runs.
		SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.myelong.MyElongInvoiceRecordActivity",
				"com.velralio.android.hotel");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, which may inflate the layout.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.myelong.MyElongInvoiceRecordActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.myelong.MyElongInvoiceRecordActivity",
				this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passing null options lets this overload share the three-argument rewrite path.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this,
						"com.velralio.hotel.activity.myelong.MyElongInvoiceRecordActivity",
						intent,
						requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(
						this,
						"com.velralio.hotel.activity.myelong.MyElongInvoiceRecordActivity",
						intent,
						requestCode,
						options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		// The returned ComponentName comes from the superclass call made with the rewritten
		// intent.
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, "com.velralio.hotel.activity.myelong.MyElongInvoiceRecordActivity",
				service));
	}

}
