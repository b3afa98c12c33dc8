/*
 * Wraps the host activity so that its context, service calls, theme, view inflation and activity
 * launches all go first through SimpleActivityHelper under one fixed name, and the superclass
 * receives whatever the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelSearchKeyWordSelectActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelSearchKeyWordSelectActivity{

	/**
	 * Key given to every helper call; it equals the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.HotelSearchKeyWordSelectActivity";
	
	@Override
	protected void attachBaseContext(Context base) {
		// The helper alone supplies the context for super; the base argument is not forwarded.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName, service), conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls come before super.onCreate, so they take effect before the superclass
		// runs its own setup.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload passes null options to the helper; requestCode reaches super unchanged.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this,
				_pulginName, service));
	}
	

}
