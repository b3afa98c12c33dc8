/*
 * Subclasses the order-success activity so that activity launches, service starts and binds, the
 * base context, the theme and view inflation first go through SimpleActivityHelper, keyed by the
 * parent class name. The superclass then uses the Intent or Context the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

final public class baseactivity extends
		com.velralio.globalhotel.activity.GlobalHotelRestructOrderSuccessActivity {

	/**
	 * Key passed to every helper call; it equals the superclass's fully qualified name.
	 */
	public final static String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructOrderSuccessActivity";

	public void startActivityForResult(Intent intent, int requestCode) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same as the two-argument overload, but the launch options reach the helper instead of null.
	 */
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, 
				_pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so the parent's own setup
		// already sees them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		service = SimpleActivityHelper.overrideBindService(this, _pulginName,
				service);
		return super.bindService(service, conn, flags);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming context is not used; the helper's context for this key becomes the base.
		newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(newBase);
	}

	@Override
	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(this, _pulginName,
				service);
		return super.startService(service);
	}

}
