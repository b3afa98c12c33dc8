/*
 * An activity that sends each intent it binds, starts or starts for a result through
 * SimpleActivityHelper, keyed by _pulginName, and then hands the returned intent to the
 * superclass. The same helper sets up the theme and view inflation during creation.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.fragment.MainFragmentActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends MainFragmentActivity {

	/**
	 * The key passed on every helper call, holding the superclass's fully qualified name.
	 */
	public final static String _pulginName = "com.velralio.android.bus.activity.fragment.MainFragmentActivity";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls come before super.onCreate, so the theme and inflate factory are in
		// place before the superclass's creation logic runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,
				_pulginName, service), conn, flags);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {

		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,
						_pulginName, intent, requestCode, options),
				requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {

		// The two-argument form gives the helper null options but still calls the two-argument
		// superclass method.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,
						requestCode, null), requestCode);
	}


	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, _pulginName, service));
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// newBase is not passed to the helper; the superclass attaches whatever context the helper
		// returns for _pulginName.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

}
