/*
 * Subclasses WebViewActivity so that context setup, theming, service calls, activity launches and
 * finishing all pass through SimpleActivityHelper first, keyed by the fixed name of the activity
 * it extends. For starts and binds, the helper receives the Intent and whatever it returns is what
 * the superclass gets.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.web.WebViewActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Host-side stub that routes the plugin's WebViewActivity through SimpleActivityHelper
public final class baseactivity extends WebViewActivity
{
	@Override
	protected void attachBaseContext(Context newBase)
	{
		// The superclass gets whatever context the helper returns for this activity name; newBase
		// itself is not passed on.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.flight.web.WebViewActivity"));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags)
	{
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.flight.web.WebViewActivity", service), conn, flags);
	}

	@Override
	public void finish()
	{
		// The stack entry for this activity and package is popped before super.finish() runs.
		SimpleActivityHelper.popActivityStack("com.velralio.flight.web.WebViewActivity", "com.velralio.android.flight");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Theme and inflate factory are set before super.onCreate, since views inflated there
		// would otherwise miss them.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.flight.web.WebViewActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.flight.web.WebViewActivity", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// This overload has no options, so null is passed to the helper; requestCode goes to both
		// unchanged.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.web.WebViewActivity", intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options)
	{
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.web.WebViewActivity", intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service)
	{
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.flight.web.WebViewActivity", service));
	}
}
