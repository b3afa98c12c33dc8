/*
 * Subclasses a plugin payment activity and sends its base context, theme, view inflation, service
 * binds and starts, and activity launches for results through SimpleActivityHelper, each keyed by
 * the plugin class name, before the superclass handles them.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Host activity that routes its context, theme and outgoing intents through the plugin helper.
public final class baseactivity extends com.velralio.paymentimpl.creditcard.GlobalHotelRestructCreditCardPayImpl{
	/**
	 * Key passed to every helper call here; it matches the fully qualified name of the superclass.
	 */
	public static final String _pulginName="com.velralio.paymentimpl.creditcard.GlobalHotelRestructCreditCardPayImpl";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The context given to the superclass comes from the helper's lookup by plugin name, not
		// from newBase.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName,service), conn, flags);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate so they are in place before the
		// superclass inflates any views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Null options let this overload share the helper path used by the three-argument version.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName,intent,requestCode,null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName,intent,requestCode,options), requestCode, options);
	}
	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName,service));
	}
}
