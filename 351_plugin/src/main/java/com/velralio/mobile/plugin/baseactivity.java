/*
 * Routes an activity's theme setup, view inflation, base context, service starts and binds, and
 * activity launches through SimpleActivityHelper before the inherited behavior runs, using one
 * fixed class name as the key.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongDiscountCodeActivity;

public final class baseactivity extends MyElongDiscountCodeActivity {
	/**
	 * Every helper call in this class passes this same key.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongDiscountCodeActivity";

	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate so that they are in place when
		// the inherited onCreate builds views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	public ComponentName startService(Intent service) {
		// The Intent returned by the helper, not the caller's, is the one started.
		service = SimpleActivityHelper.overrideStartService(this,
				_pulginName, service);
		return super.startService(service);
	}

	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		service = SimpleActivityHelper.overrideBindService(this,
				_pulginName, service);
		return super.bindService(service, conn, flags);
	}

	protected void attachBaseContext(Context base) {
		// The context passed up comes from the helper by name alone, and the incoming base is not
		// given to it.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}
}
