/*
 * An activity that extends a credit-card payment screen and routes its base context, theme, view
 * inflation and outgoing service and activity intents through SimpleActivityHelper, keyed by one
 * fixed name. Intents are handed to the helper before the superclass receives them. The theme and
 * inflate factory are set before the parent's onCreate runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.flight.creditcard.CreditcardUnloginPayActivity{
	/**
	 * Holds the superclass's fully qualified name and is passed as the key to every helper call in
	 * this class.
	 */
	public static final String _pulginName = "com.velralio.flight.creditcard.CreditcardUnloginPayActivity";
	@Override
	protected void attachBaseContext(Context newBase) {
		// The plugin's own context is attached instead of the one passed in
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext( _pulginName ));
	}
    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
    	// Only the intent is replaced by the helper's result; conn and flags reach the superclass
    	// unchanged.
    	return  super.bindService( SimpleActivityHelper.overrideBindService(this , _pulginName, intent) , conn, flags);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both theme and inflate factory are applied before super.onCreate, so the parent's
		// onCreate already sees them.
		SimpleActivityHelper.onCreateSetTheme( _pulginName , baseactivity.this);

		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, baseactivity.this);
		super.onCreate(savedInstanceState);
	}	
	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so it passes null to the helper.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,
						_pulginName, intent, requestCode, options),
				requestCode, options);
	}
}
