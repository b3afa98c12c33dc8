/*
 * Wraps an activity subclass so that its base context, theme, view inflation and outgoing activity
 * and service intents go through SimpleActivityHelper. Each override passes _pulginName as the key
 * and hands the helper's returned value to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin wrapper activity that routes its context, theme and outgoing intents
 * through SimpleActivityHelper.
 */

public final class baseactivity extends com.velralio.myelong.activity.MyElongPersonEventActivity {
	/**
	 * Key passed to every helper call; it matches the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongPersonEventActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so theme and inflate factory are set first.
		SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// The superclass receives the helper's context; newBase is not passed on.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
	
	@Override
	public ComponentName startService(Intent service) {
		ComponentName result = super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName, service));
		return result;
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Null options give this overload the same helper path as the three-argument one.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent, requestCode,null), requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent, requestCode,options), requestCode,options);
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn,int flags) {
		// Only the intent is rewritten; conn and flags pass through unchanged.
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}
	
}
