/*
 * Subclasses the railway order activity and hands every outgoing intent, plus the base context, to
 * SimpleActivityHelper before the superclass sees it. Each call passes _pulginName so the helper
 * can look up this activity's settings.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwayOrderFillin12306Activity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin stub activity that routes context, service and activity calls through SimpleActivityHelper.
 */
public final class baseactivity extends RailwayOrderFillin12306Activity {
	
	/**
	 * Equals the fully qualified name of the superclass; every helper call below uses it as a key.
	 */
	public final static String _pulginName = "com.velralio.android.railway.activity.RailwayOrderFillin12306Activity";

	public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
		// The helper's returned intent, not the original, is what gets bound.
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), connection, flags);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}

	/**
	 * The options bundle goes to both the helper and the superclass.
	 */
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
	}

	public ComponentName startService(Intent intent) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The superclass receives the context the helper returns for _pulginName, not newBase.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and view inflate factory are set before super.onCreate so they are already in
		// place when the superclass runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		
		super.onCreate(savedInstanceState);
	}

}
