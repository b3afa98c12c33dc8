/*
 * Subclasses MyelongAddressAddActivity and routes its base context, theme, view inflation and each
 * service or activity launch through SimpleActivityHelper, keyed by _pulginName. Each override
 * passes the helper's returned context or intent to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.myelong.MyelongAddressAddActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends MyelongAddressAddActivity {

	/**
	 * Holds the superclass's fully qualified name; every helper call below uses it as the key.
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.myelong.MyelongAddressAddActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The superclass receives only the helper's context; newBase is never passed on.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so views inflated there pick
		// them up.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so the helper gets null.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
				requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
				requestCode, options), requestCode, options);
	}
}
