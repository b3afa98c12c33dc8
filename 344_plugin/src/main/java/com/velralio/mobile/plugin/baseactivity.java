/*
 * Makes a hotel order-list activity route its context, theme, view inflation, service calls and
 * activity launches through SimpleActivityHelper, keyed by _pulginName. Each override hands its
 * argument to a helper call and passes the helper's result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 代理Activity
 */
public final class baseactivity extends
		dom.elong.globalhotel.view.GlobalHotelOrderListUnLoginActivity {

	/**
	 * Key for every helper call; it equals the superclass's fully qualified name.
	 */
	public final static String _pulginName = "dom.elong.globalhotel.view.GlobalHotelOrderListUnLoginActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The attached context comes only from the helper; newBase is not passed to it.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public boolean bindService(Intent intent, ServiceConnection conn,
			int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent),
				conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so they take effect before the superclass's
		// onCreate code.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Null options lets this overload share the helper call with the three-argument one.
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options),
				requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(
				SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}
}
