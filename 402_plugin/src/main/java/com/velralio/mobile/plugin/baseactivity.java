/*
 * Wraps the reservation activity so each listed lifecycle and component call first goes through
 * SimpleActivityHelper, keyed by the parent class name. The helper's returned intent or context is
 * what reaches the superclass, and popping the stack and setting up the theme run before the
 * parent's own logic.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.CustomerServiceReservationActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends CustomerServiceReservationActivity {
	// The helper supplies the plugin's own context in place of the one passed in.
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.customer.activity.CustomerServiceReservationActivity"));
	}

	/**
	 * The intent bound is the one the helper returns for this activity; conn and flags pass
	 * through unchanged.
	 */
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(
				SimpleActivityHelper.overrideBindService(this, "com.velralio.customer.activity.CustomerServiceReservationActivity", service),
				conn, flags);
	}
	
	public void finish() {
		// The stack is popped before super.finish, so it is updated before the parent's finish
		// logic runs.
		SimpleActivityHelper.popActivityStack("com.velralio.customer.activity.CustomerServiceReservationActivity", "com.velralio.android.customer");
		super.finish();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate so the parent's view setup sees
		// them.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.customer.activity.CustomerServiceReservationActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.customer.activity.CustomerServiceReservationActivity", this);
		super.onCreate(savedInstanceState);
	}
	
	public void startActivityForResult(Intent intent, int requestCode) {
		// The helper gets null options here, and the two-argument super overload is used.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.customer.activity.CustomerServiceReservationActivity", intent, requestCode, null), requestCode);
	}
	
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.customer.activity.CustomerServiceReservationActivity", intent, requestCode, options), requestCode, options);
	}

	/**
	 * The ComponentName comes from the parent's startService, called with the helper's intent.
	 */
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.customer.activity.CustomerServiceReservationActivity", service));
	}
}
