/*
 * Subclasses the bank-card activity so that each context, theme, service and launch call passes
 * through SimpleActivityHelper before it reaches the parent. Each override hands the helper the
 * parent's fully qualified class name. For intents and the base context, the value the helper
 * returns is the one passed on to super.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.payment.paymethod.newbankcard.AddNewBankCardActivity;

/**
 * Wraps AddNewBankCardActivity and routes its context, theme, service and activity calls through SimpleActivityHelper.
 */
public final class baseactivity extends AddNewBankCardActivity {

	@Override
	protected void attachBaseContext(Context base) {
		String className = "com.velralio.payment.paymethod.newbankcard.AddNewBankCardActivity";
		// The incoming base is not given to the helper; the context it returns for the class name
		// alone is the one attached.
		base = SimpleActivityHelper.overrideAttachBaseContext(className);
		super.attachBaseContext(base);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		String className = "com.velralio.payment.paymethod.newbankcard.AddNewBankCardActivity";
		// The intent returned by the helper, not the caller's, is the one that gets bound.
		service = SimpleActivityHelper.overrideBindService(this, className, service);
		return super.bindService(service, conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String className = "com.velralio.payment.paymethod.newbankcard.AddNewBankCardActivity";
		// Theme and inflate factory are set ahead of super.onCreate, so the parent's setup runs
		// with both already in place.
		SimpleActivityHelper.onCreateSetTheme(className, this);
		SimpleActivityHelper.setCustomViewInflateFactory(className, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		String className = "com.velralio.payment.paymethod.newbankcard.AddNewBankCardActivity";
		// Passing null options keeps this overload's helper call in step with the three-argument
		// version.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, className, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		String className = "com.velralio.payment.paymethod.newbankcard.AddNewBankCardActivity";
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, className, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		String className = "com.velralio.payment.paymethod.newbankcard.AddNewBankCardActivity";
		// The started service is whichever intent the helper returns.
		service = SimpleActivityHelper.overrideStartService(this, className, service);
		return super.startService(service);
	}

}
