/*
 * A final subclass of GlobalChooseCountryActivity that sends its context, creation, service,
 * launch and finish calls through SimpleActivityHelper, keyed by the parent class's fully
 * qualified name, then hands the helper's results to the superclass. The superclass therefore sees
 * the helper-returned context and intents rather than the ones the caller passed.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.global.GlobalChooseCountryActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalChooseCountryActivity {

	/**
	 * The given base context is not forwarded; the superclass receives only what the helper
	 * returns for the parent class name.
	 */
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(
				SimpleActivityHelper.overrideAttachBaseContext("com.velralio.flight.activity.global.GlobalChooseCountryActivity"));
	}

	protected void onCreate(android.os.Bundle savedInstanceState) {
		// Theme and view inflate factory are set before super.onCreate so they are in place before
		// the superclass's creation logic runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.flight.activity.global.GlobalChooseCountryActivity",this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.flight.activity.global.GlobalChooseCountryActivity",this);
		super.onCreate(savedInstanceState);
	}

	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(
				SimpleActivityHelper.overrideBindService(this, "com.velralio.flight.activity.global.GlobalChooseCountryActivity", service), conn, flags);
	}

	public void finish() {
		// Pops the stack entry for this class name and package before the superclass finishes the
		// activity.
		SimpleActivityHelper.popActivityStack("com.velralio.flight.activity.global.GlobalChooseCountryActivity",
				"com.velralio.android.flight");
		super.finish();
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		// The helper gets null options here, while the overload below passes its options through
		// to both the helper and the superclass.
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,
						"com.velralio.flight.activity.global.GlobalChooseCountryActivity",
						intent, requestCode, null), requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,
                        "com.velralio.flight.activity.global.GlobalChooseCountryActivity",
                        intent, requestCode, options), requestCode, options);
	}

	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.flight.activity.global.GlobalChooseCountryActivity", service));
	}

}
