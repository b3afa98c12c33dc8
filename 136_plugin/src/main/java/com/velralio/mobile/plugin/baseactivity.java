/*
 * Wraps the hotel credit-card payment activity so that its theme, view inflation, base context,
 * startActivityForResult intents and started or bound services all go through
 * SimpleActivityHelper, keyed by one plugin name. Each override hands the helper's result to the
 * superclass.
 */
package com.velralio.mobile.plugin;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.hotel.activity.payment.creditcard.HotelCreditCardPayImpl {

	/**
	 * This is the key for every helper call and equals the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.payment.creditcard.HotelCreditCardPayImpl";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set first so they are in place when super.onCreate runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void startActivityForResult(android.content.Intent intent, int requestCode) {
		// The helper's returned intent replaces the caller's, while requestCode is forwarded
		// unchanged.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}
	
	@Override
	public void startActivityForResult(android.content.Intent intent, int requestCode, android.os.Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags){
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}
	
	@Override
	public android.content.ComponentName startService(android.content.Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}
	

    @Override
    protected void attachBaseContext(android.content.Context base) {
        // Only the plugin name reaches the helper, not base, and the returned context becomes the
        // activity's base.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
}
