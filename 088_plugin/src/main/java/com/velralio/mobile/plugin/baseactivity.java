/*
 * Extends a fixed host activity and routes each lifecycle and launch hook through
 * SimpleActivityHelper, keyed by the parent class name, before handing off to the superclass.
 * Theme and view inflation are set up in onCreate ahead of super, the base context is replaced
 * outright, and each outgoing service or activity intent is swapped for the one the helper
 * returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwayPayUponArrivalSearchListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 简单继承 SDK 宿主ACTIVITY的代理
 */
public final class baseactivity extends RailwayPayUponArrivalSearchListActivity {

	/**
	 * Equals the superclass's fully qualified name and is the key passed to every helper call
	 * below.
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.RailwayPayUponArrivalSearchListActivity";

	@Override
	protected void onCreate(Bundle arg0) {
		// Theme and inflate factory are applied before super.onCreate, so the parent's setup
		// already runs with them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(arg0);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming context is ignored; only the helper's returned context is attached.
		newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(newBase);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		service = SimpleActivityHelper.overrideBindService(this, _pulginName,
				service);
		return super.bindService(service, conn, flags);
	}

	@Override
	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(this, _pulginName,
				service);
		return super.startService(service);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This two-argument form passes null options to the helper.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}
}
