/*
 * Stands in for the host comment-list activity and sends its outgoing intents, theme, view
 * inflation and base context through SimpleActivityHelper, keyed by one fixed plugin name. Each
 * start or bind call rewrites its intent before the superclass sees it.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongHotelCommentListActivity;

public final class baseactivity extends MyElongHotelCommentListActivity{
	/**
	 * Passed to every helper call here as the key; its text equals the superclass's fully
	 * qualified name.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongHotelCommentListActivity";
	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		// Only the intent is rewritten; conn and flags go to the superclass unchanged.
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}

	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options bundle, so the helper receives null; requestCode goes to
		// both calls.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode,options);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		// The plugin context is built from the plugin name alone; newBase is not passed on
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
}
