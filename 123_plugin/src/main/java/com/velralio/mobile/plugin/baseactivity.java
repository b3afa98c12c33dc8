/*
 * Runs an existing hotel person-selection activity under a plugin host by subclassing it. Each
 * overridden hook first calls SimpleActivityHelper with the wrapped class's name, then delegates
 * to the superclass with the helper's result.
 */
package com.velralio.mobile.plugin;

import com.velralio.globalhotel.activity.GlobalHotelRestructSelectPersonActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelRestructSelectPersonActivity {

	/**
	 * Key for every helper call; it names the superclass, not this class.
	 */
	public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructSelectPersonActivity";

	// Activity Start
	protected void onCreate(android.os.Bundle arg0) {
		// Theme and inflate factory are set before super.onCreate so they are in place when the
		// superclass's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,
				baseactivity.this);
		super.onCreate(arg0);
	}

	protected void attachBaseContext(android.content.Context newBase) {
		// The incoming context is discarded; only the helper's context reaches the superclass.
		newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(newBase);
	}

	public android.content.ComponentName startService(
			android.content.Intent service) {
		service = SimpleActivityHelper.overrideStartService(this, _pulginName,
				service);
		return super.startService(service);
	}

	public boolean bindService(android.content.Intent service,
			android.content.ServiceConnection conn, int flags) {
		service = SimpleActivityHelper.overrideBindService(this, _pulginName,
				service);
		return super.bindService(service, conn, flags);
	}

	public void startActivityForResult(android.content.Intent intent,
			int requestCode) {
		// Passing null options lets both overloads share one helper path.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	public void startActivityForResult(android.content.Intent intent,
			int requestCode, android.os.Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}
	// Activity End

}
