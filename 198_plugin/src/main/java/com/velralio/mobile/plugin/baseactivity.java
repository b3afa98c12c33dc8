/*
 * Subclass of the host's invoice-title list activity that sends each lifecycle and launch hook
 * through SimpleActivityHelper, tagging every call with the same parent class name. Each override
 * lets the helper supply the context, or rewrite the intent, before the parent method runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongInvoiceTitleListActivity;

public final class baseactivity extends
		MyElongInvoiceTitleListActivity {
	/**
	 * The base context comes entirely from the helper, keyed by the class name.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongInvoiceTitleListActivity"));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.myelong.activity.MyElongInvoiceTitleListActivity",service), conn, flags);
	}

	@Override
	public void finish() {
		// The helper pops this activity from its stack before the parent finishes it.
		SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.MyElongInvoiceTitleListActivity","com.velralio.android.myelong");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and inflater factory are applied before super.onCreate, so any layout the
		// parent inflates there already sees them.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongInvoiceTitleListActivity",this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongInvoiceTitleListActivity", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This two-argument form passes null options to the helper, which returns the intent
		// actually launched.
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongInvoiceTitleListActivity",
						intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongInvoiceTitleListActivity",
						intent, requestCode, options), requestCode,
				options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, "com.velralio.myelong.activity.MyElongInvoiceTitleListActivity", service));
	}

}
