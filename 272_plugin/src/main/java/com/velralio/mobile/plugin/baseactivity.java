/*
 * Subclasses CollectTicketsAddressActivity and routes its context setup, service starts and binds,
 * activity launches, theme, view inflation and finish through SimpleActivityHelper. Each helper
 * call is keyed by the parent activity's fully qualified class name. The helper's returned context
 * or intent replaces the original before it reaches the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.tickets.presentation.ui.activity.CollectTicketsAddressActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends CollectTicketsAddressActivity{

	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is not used; the superclass receives only the context the helper
		// builds from the class name.
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext("com.velralio.android.tickets.presentation.ui.activity.CollectTicketsAddressActivity"));
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this,
				"com.velralio.android.tickets.presentation.ui.activity.CollectTicketsAddressActivity", service));
	}
	@Override
	public boolean bindService(Intent service,
			ServiceConnection conn, int flags) {

		return super.bindService(SimpleActivityHelper.overrideBindService(this,
				"com.velralio.android.tickets.presentation.ui.activity.CollectTicketsAddressActivity", service),
				conn, flags);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Null options let this overload share the same helper call as the three-argument version
		// below.
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.tickets.presentation.ui.activity.CollectTicketsAddressActivity",
						intent, requestCode, null), requestCode);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
				"com.velralio.android.tickets.presentation.ui.activity.CollectTicketsAddressActivity", intent, requestCode, options), requestCode, options);
	}
	@Override
	public void finish() {
		// The helper also gets the package name, and its stack pop runs before super.finish.
		SimpleActivityHelper.popActivityStack("com.velralio.android.tickets.presentation.ui.activity.CollectTicketsAddressActivity", "com.velralio.android.tickets");
		super.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so both are in place when the
		// superclass's creation runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.android.tickets.presentation.ui.activity.CollectTicketsAddressActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.tickets.presentation.ui.activity.CollectTicketsAddressActivity", this);
		super.onCreate(savedInstanceState);
	}

}
