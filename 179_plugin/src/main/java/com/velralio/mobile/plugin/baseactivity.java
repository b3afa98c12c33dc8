/*
 * Activity subclass that routes each overridden call through SimpleActivityHelper, keyed by one
 * plugin class name, before handing the result to the HotelListFilterActivity superclass. The
 * theme and inflater factory are set up before super.onCreate, and the base context is swapped
 * when the activity is attached.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelListFilterActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Stub activity that routes context, theme, intent and service calls through
 * SimpleActivityHelper on behalf of the wrapped plugin activity.
 */
public final class baseactivity extends HotelListFilterActivity{
	/**
	 * Lookup key passed to every helper call; it matches the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.HotelListFilterActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and view factory are set before super.onCreate so that layouts the superclass
		// inflates there already use them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The helper's returned intent replaces the caller's, and this overload passes null
		// options.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
				requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
				requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
		return super.startService(service);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
		return super.bindService(service, conn, flags);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// newBase is ignored; the attached context comes only from the helper, looked up by plugin
		// name.
		Context ctx =  SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(ctx);
	}
}
