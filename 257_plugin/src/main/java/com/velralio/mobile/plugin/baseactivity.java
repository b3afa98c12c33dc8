/*
 * An activity that extends FlightsPaymentCounterImpl and runs its context attachment, service
 * binding and starting, and activity launches through SimpleActivityHelper first. Each override
 * hands the helper's returned Context or Intent to the superclass in place of the original
 * argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

import paymentimpl.FlightsPaymentCounterImpl;

/**
 * _pulginName holds the superclass's fully qualified name and is passed to every helper call.
 */
public final class baseactivity extends FlightsPaymentCounterImpl {
	/**
	 * The Plugin Name.
	 */
	public static final String _pulginName = "paymentimpl.FlightsPaymentCounterImpl";


	@Override
	protected void attachBaseContext(Context base) {
		// The incoming base context is not passed to the helper, which builds the context from the
		// plugin name alone.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(
				this, _pulginName, service), conn, flags);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Both helper calls run before super.onCreate, ahead of the superclass's own creation
		// work.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}


	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The options-free overload passes null options, so both overloads go through the same
		// helper call.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, 
				intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, 
				intent, requestCode, options), requestCode, options);
	}
	
    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(
                this, _pulginName, service));
    }
}
