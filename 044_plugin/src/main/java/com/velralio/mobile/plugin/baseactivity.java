/*
 * Subclasses a share-settings activity and, before each call reaches the superclass, passes the
 * base context, intent or activity to SimpleActivityHelper together with the superclass's class
 * name. The helper's returned context or intent is what the superclass then receives.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.myelong.activity.ShareSettingActivity {
	// Routes context, theme, inflation, services and activity starts through the plugin helper
	final public static String _pulginName=com.velralio.myelong.activity.ShareSettingActivity
			.class.getName();
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
	@Override
	public boolean bindService(Intent service, ServiceConnection conn,int flags) {
		return super.bindService(
				SimpleActivityHelper.overrideBindService(this,_pulginName, service),
				conn, flags);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so they act before the superclass's
		// onCreate can inflate any views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so the helper receives null for them.
		super
				.startActivityForResult(SimpleActivityHelper
						.overrideStartActivityForResult(this,
								_pulginName, intent, requestCode, null),
						requestCode);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// Unlike the two-argument overload, this one also passes the same options on to the
		// superclass.
		super
				.startActivityForResult(SimpleActivityHelper
						.overrideStartActivityForResult(this,
								_pulginName, intent, requestCode, options),
						requestCode, options);
	}
	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this,_pulginName, service));
	}
}
