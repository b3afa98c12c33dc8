/*
 * Wraps the photo list activity so that its theme, view inflation, base context and any service or
 * activity it starts or binds go through SimpleActivityHelper under one fixed name. Each override
 * lets the helper rewrite the intent or context first, then hands the result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelPhotoListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelPhotoListActivity {
	/**
	 * Matches the superclass's fully qualified name and is the key passed to every helper call.
	 */
	public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelPhotoListActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate so they apply while the
		// superclass sets itself up.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
		return super.bindService(service, conn, flags);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument form has no options bundle, so null is passed to the helper.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				_pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
		return super.startService(service);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The plugin's own context replaces the one passed in
		newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(newBase);
	}

}
