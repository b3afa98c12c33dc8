/*
 * Subclasses a credit-card payment activity so its context, service and activity-launch calls go
 * through SimpleActivityHelper before reaching the superclass. Every helper call is keyed by the
 * same fully qualified class-name string. The superclass then receives whatever intent or context
 * the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.payment.paymethod.creditcard.CreditcardUnloginPayActivity;

/**
 * Plugin host activity that routes context, service and activity calls
 * of CreditcardUnloginPayActivity through SimpleActivityHelper.
 */
public final class baseactivity extends CreditcardUnloginPayActivity
{
	@Override
	protected void attachBaseContext(Context newBase)
	{
		// The incoming newBase is not used; the superclass gets only the context the helper
		// returns for the class name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.payment.paymethod.creditcard.CreditcardUnloginPayActivity"));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags)
	{
		// The helper's returned intent replaces the caller's, while conn and flags pass through
		// unchanged.
		return super.bindService(SimpleActivityHelper
				.overrideBindService(this, "com.velralio.payment.paymethod.creditcard.CreditcardUnloginPayActivity", service), conn, flags);
	}

	@Override
	public void finish()
	{
		// The stack entry is removed before super.finish(), keyed by both the class name and
		// "com.velralio.android.apartment".
		SimpleActivityHelper.popActivityStack("com.velralio.payment.paymethod.creditcard.CreditcardUnloginPayActivity", "com.velralio.android.apartment");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Both helper calls run before super.onCreate, so whatever they set is already in place
		// when the superclass creates its views.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.payment.paymethod.creditcard.CreditcardUnloginPayActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.payment.paymethod.creditcard.CreditcardUnloginPayActivity", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// The two-argument overload gives the helper null options, matching a launch without a
		// Bundle.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, "com.velralio.payment.paymethod.creditcard.CreditcardUnloginPayActivity", intent, requestCode, null),
				requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options)
	{
		// Options reach both the helper and the superclass, so launch options survive the rewrite.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.payment.paymethod.creditcard.CreditcardUnloginPayActivity", intent,
				requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service)
	{
		// The returned ComponentName comes from the superclass call on the rewritten intent.
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.payment.paymethod.creditcard.CreditcardUnloginPayActivity", service));
	}
}
