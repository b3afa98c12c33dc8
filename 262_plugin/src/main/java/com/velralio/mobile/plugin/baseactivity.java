/*
 * Subclasses the named activity so that each framework entry point first goes through
 * SimpleActivityHelper, keyed by one constant class name, before the superclass version runs. The
 * base context is replaced at attach time, and the theme and view inflation factory are set before
 * super.onCreate. Intents for binding services, starting services and starting activities are
 * rewritten by the helper and then passed on unchanged.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongInvoiceTitleAddActivity;

/**
 * must extend com.velralio.myelong.activity.MyElongInvoiceTitleAddActivity
 * 
 */
public final class baseactivity extends MyElongInvoiceTitleAddActivity {

	/**
	 * Key passed to every helper call; it equals the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongInvoiceTitleAddActivity";

	protected void attachBaseContext(Context newBase) {
		// The context handed to super is the helper's result for this name, not the one the system
		// supplied.
		newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(newBase);
	}

	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
		return super.bindService(service, conn, flags);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Both calls run before super.onCreate so the theme and factory are already in place
		// during the superclass's setup.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		// Null stands for no options bundle; the three-argument overload passes its own options
		// instead.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
		return super.startService(service);
	}

}
