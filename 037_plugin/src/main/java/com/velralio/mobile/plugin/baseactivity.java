/*
 * Wraps the hotel city-select screen so that setting up its context, theme and view inflation, and
 * launching activities or services, each go through SimpleActivityHelper first, keyed by one fixed
 * plugin name; every override then passes the helper's returned context or intent to the
 * superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelSpecialPriceCitySelectActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * HotelSpecialPriceCitySelectActivity 的插件包装类,将上下文、主题、Activity 及 Service 的启动交给 SimpleActivityHelper 处理
 */
public final  class baseactivity extends HotelSpecialPriceCitySelectActivity {
	/**
	 * Holds the wrapped superclass's fully qualified name; every helper call in this class is
	 * keyed by it.
	 */
	public final static String _pulginName = "com.velralio.hotel.activity.HotelSpecialPriceCitySelectActivity";

	protected void attachBaseContext(Context context) {
		// The context passed up comes from the helper, looked up by plugin name alone; the context
		// argument itself is not forwarded.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	public boolean bindService(Intent intent,
			ServiceConnection connection, int flags) {
		// Only the intent is rewritten; connection and flags pass through unchanged.
		return super.bindService(
				SimpleActivityHelper.overrideBindService(this, _pulginName,
						intent), connection, flags);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so any layout the superclass
		// inflates there already uses them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		// Passing null options lets this overload share the helper path of the three-argument
		// version.
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,
						_pulginName, intent, requestCode, null), requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,
						_pulginName, intent, requestCode, options),
				requestCode, options);
	}

	/**
	 * The superclass starts whatever intent the helper returns.
	 */
	public ComponentName startService(Intent intent) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, _pulginName, intent));
	}


}
