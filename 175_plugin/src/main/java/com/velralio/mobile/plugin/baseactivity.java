/*
 * Wraps the hotel introduction activity so that each context attach, service start or bind, and
 * activity launch first passes through SimpleActivityHelper with a fixed plugin name, and whatever
 * the helper returns goes to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelIntroductionActivity;

public final class baseactivity extends HotelIntroductionActivity {
	/**
	 * Key passed to every helper call; it matches the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.HotelIntroductionActivity";
	@Override
    protected void attachBaseContext(Context newBase){
        // The context handed up comes from the helper keyed by the plugin name alone; newBase is
        // not forwarded.
        super.attachBaseContext(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
	
	@Override
	public ComponentName startService(final Intent service) {
		return super.startService(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartService(
				this, _pulginName, service));
	}

	@Override
	public boolean bindService(final Intent service,
			final ServiceConnection conn, final int flags) {
		return super.bindService(
				com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideBindService(this,
						_pulginName, service), conn, flags);
	}
	
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
		// Both run before super.onCreate so the theme and factory are in place before the
		// superclass can inflate views.
		com.velralio.mobile.plugin.utils.SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		com.velralio.mobile.plugin.utils.SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
	
	@Override
	public void startActivityForResult(final Intent intent, final int requestCode) {
		// The helper receives null options here, matching the two-argument form.
		super.startActivityForResult(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartActivityForResult(
				this, _pulginName, intent, requestCode, null), requestCode);
	}
	
	@Override
	public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
		super.startActivityForResult(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartActivityForResult(
				this, _pulginName, intent, requestCode, options), requestCode, options);
	}
	
}
