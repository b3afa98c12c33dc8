/*
 * Subclasses a payment activity so that each context, service start, service bind and activity
 * launch first passes through SimpleActivityHelper, keyed by the class name in _pulginName, and
 * the returned value then goes to the superclass. Theme and view inflation setup also go through
 * the helper before the superclass onCreate runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.payment.RaiwayCreditCardPayImpl;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RaiwayCreditCardPayImpl{
	public static final String _pulginName = "com.velralio.android.railway.payment.RaiwayCreditCardPayImpl";

	@Override
	protected void attachBaseContext(Context base){

		// The incoming base is discarded, so only the context returned by the helper reaches the
		// superclass.
		base = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(base);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags){

		service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
		return super.bindService(service, conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		// The theme and inflate factory are set first so that they are in place before creation
		// inflates any views.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode){
		// Null options let this overload share the helper call used by the three-argument version
		// below.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options){
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service){
		service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
		return super.startService(service);
	}
}
