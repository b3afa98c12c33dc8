/*
 * Subclasses CreateBugActivity and routes its base context, service binding and starting, activity
 * launches and finish through SimpleActivityHelper. Each call passes the same fully qualified
 * class name string as a key. Each override hands the helper's returned context or Intent to the
 * superclass method in place of the original.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.zbug.activity.CreateBugActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends CreateBugActivity
{
	
	@Override
	protected void attachBaseContext(Context base)
	{
		// The plugin context is supplied by the helper; the host context passed in is not used.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.zbug.activity.CreateBugActivity"));
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags)
	{
		// The superclass binds the Intent returned by the helper, not the one the caller passed
		// in.
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.zbug.activity.CreateBugActivity", service), conn, flags);
	}
	
	@Override
	public void finish()
	{
		// The helper is called with the class name and a package name string before super.finish()
		// runs.
		SimpleActivityHelper.popActivityStack("com.velralio.android.zbug.activity.CreateBugActivity","com.velralio.android.zbug");
		super.finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Both helper calls come before super.onCreate, so they are in place when the superclass's
		// onCreate runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.android.zbug.activity.CreateBugActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.zbug.activity.CreateBugActivity", this);
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// This overload has no options, so it passes null to the helper; the three-argument
		// overload below passes its options through.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.zbug.activity.CreateBugActivity", intent, requestCode, null), requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options)
	{
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.zbug.activity.CreateBugActivity", intent, requestCode, options), requestCode, options);
	}
	
	@Override
	public ComponentName startService(Intent service)
	{
		// The superclass starts the Intent returned by the helper, and the resulting ComponentName
		// is returned unchanged.
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.zbug.activity.CreateBugActivity", service));
	}
	
	
}
