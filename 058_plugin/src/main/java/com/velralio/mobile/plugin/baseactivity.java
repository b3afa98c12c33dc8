/*
 * Runs the plugin activity inside a host subclass, passing every service bind or start and every
 * activity start for result through SimpleActivityHelper with the plugin class name, then handing
 * the returned intent to the superclass. Theme and layout inflater are set through the same helper
 * before superclass creation.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwaySearchStudentActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host-side wrapper for the plugin activity; routes context, services and activity starts through SimpleActivityHelper.
 */
public final class baseactivity extends RailwaySearchStudentActivity{
	/**
	 * Fully qualified superclass name, used as the key in every helper call here.
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.RailwaySearchStudentActivity";
	protected void onCreate(Bundle savedInstanceState) {
		//重设插件主题
		SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
			//设置自定义的LayoutInflater
			SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
		// Runs last, so the superclass onCreate already sees the reset theme and custom inflater.
		super.onCreate(savedInstanceState);
	};

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		Intent NewService = SimpleActivityHelper.overrideBindService(this,_pulginName,service);
		return super.bindService(NewService, conn, flags);
	}
	@Override
	public ComponentName startService(Intent service) {
		Intent NewService = SimpleActivityHelper.overrideStartService(this,_pulginName,service);
		return super.startService(NewService);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options, matching this overload, which has no Bundle.
		Intent NewIntent = SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,null);
		super.startActivityForResult(NewIntent, requestCode);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		Intent NewIntent = SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,options);
		super.startActivityForResult(NewIntent, requestCode, options);
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is not passed on; the helper alone supplies the context.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
}
