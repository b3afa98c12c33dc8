/*
 * Subclasses the React Native dev settings screen and sends its base context, theme, view
 * inflation, activity starts, service starts and binds, and finish through SimpleActivityHelper,
 * keyed by the parent class name. Each override hands the helper's result, a context or an intent,
 * to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.facebook.react.devsupport.DevSettingsActivity;

final public class baseactivity extends DevSettingsActivity
{
    @Override
    protected void attachBaseContext(Context base)
	{
		// The superclass receives the context the helper returns for the parent class name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.facebook.react.devsupport.DevSettingsActivity"));
	}

    @Override
	public boolean bindService(Intent intent, ServiceConnection serviceconnection, int flags)
	{
		return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.facebook.react.devsupport.DevSettingsActivity",intent), serviceconnection, flags);
	}

    @Override
	public void finish()
	{
		// This is called before super.finish(), so the helper acts while the activity is still
		// open.
		SimpleActivityHelper.popActivityStack("com.facebook.react.devsupport.DevSettingsActivity","com.velralio.android.findhotel");
		super.finish();
	}

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The theme and the view inflate factory are applied before super.onCreate, so views the
		// superclass builds there pick them up.
		SimpleActivityHelper.onCreateSetTheme("com.facebook.react.devsupport.DevSettingsActivity",this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.facebook.react.devsupport.DevSettingsActivity",this);
		super.onCreate(savedInstanceState);
	}

    @Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// This two-argument form passes null options to the helper, and both overloads forward the
		// same requestCode to super.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.facebook.react.devsupport.DevSettingsActivity",intent,requestCode,null), requestCode);
	}

    @Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options)
	{
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.facebook.react.devsupport.DevSettingsActivity",intent,requestCode,options), requestCode, options);
	}

    @Override
	public ComponentName startService(Intent intent)
	{
		return super.startService(SimpleActivityHelper.overrideStartService(this,"com.facebook.react.devsupport.DevSettingsActivity",intent));
	}
}
