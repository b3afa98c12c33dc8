/*
 * Plugin host stub whose overridden entry points each pass their context, intent or theme setup
 * through SimpleActivityHelper, keyed by the wrapped activity's class name, and then hand the
 * result on to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelCitySelectActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Stub activity that routes context, service and activity calls of the
 * wrapped plugin activity through {@link SimpleActivityHelper}.
 */
public final class baseactivity extends HotelCitySelectActivity {

	/**
	 * Every helper call below receives this name, so it must match the wrapped activity class.
	 */
	public final static String _pulginName = "com.velralio.hotel.activity.HotelCitySelectActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is not forwarded; the helper builds the base context from the
		// plugin name alone.
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,
				_pulginName, intent), conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so they are in place before the
		// superclass builds its views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		// The overload without options passes null to the helper.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,
						requestCode, null), requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,
						requestCode, options), requestCode, options);
	}

	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, _pulginName, service));
	}

}
