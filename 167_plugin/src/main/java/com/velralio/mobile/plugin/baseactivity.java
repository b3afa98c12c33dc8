/*
 * Wraps CustomerServiceReservationActivity so that its base context, theme, view inflation and the
 * intents it sends to start activities or start and bind services first go through
 * SimpleActivityHelper, keyed by the superclass's fully qualified name. Each override passes the
 * helper's result on to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.CustomerServiceReservationActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host-side stub for the plugin activity; routes context, theme, inflation and
 * outgoing intents through SimpleActivityHelper.
 */
public final class baseactivity extends CustomerServiceReservationActivity {
	/**
	 * Holds the superclass's fully qualified name, though each method below repeats the literal
	 * instead of reading this field.
	 */
	public static final String _pulginName = "com.velralio.customer.activity.CustomerServiceReservationActivity";

	protected void attachBaseContext(Context context) {
		// The base context given to super is whatever the helper returns for that class name, and
		// the incoming context argument is not passed on.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.customer.activity.CustomerServiceReservationActivity"));
	}

	public boolean bindService(Intent intent,ServiceConnection connection, int flags) {
		intent = SimpleActivityHelper.overrideBindService(this, "com.velralio.customer.activity.CustomerServiceReservationActivity", intent);
		return super.bindService(intent,connection, flags);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Both calls run before super.onCreate, so the theme and inflate factory are set before
		// the superclass's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.customer.activity.CustomerServiceReservationActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.customer.activity.CustomerServiceReservationActivity", this);
		super.onCreate(savedInstanceState);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		intent = com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.customer.activity.CustomerServiceReservationActivity", intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode,Bundle options) {
		// The intent is replaced by the helper's result before the superclass sends it, and the
		// other overload passes null options to the helper.
		intent = com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.customer.activity.CustomerServiceReservationActivity", intent, requestCode, options);
		super.startActivityForResult(intent,requestCode, options);
	}

	public ComponentName startService(Intent intent) {
		intent = SimpleActivityHelper.overrideStartService(this, "com.velralio.customer.activity.CustomerServiceReservationActivity", intent);
		return super.startService(intent);
	}

}
