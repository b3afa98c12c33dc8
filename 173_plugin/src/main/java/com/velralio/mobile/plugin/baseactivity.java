/*
 * Subclasses a host activity and routes its context, service intents, activity-launch intents and
 * creation setup through SimpleActivityHelper, keyed by one fixed class-name string. Each override
 * hands the superclass the helper's returned value in place of the caller's argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongInvoiceTitleListActivity;

public final class baseactivity extends MyElongInvoiceTitleListActivity {

	/**
	 * Key passed to every helper call here; it names the superclass.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongInvoiceTitleListActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The context given to super comes from the helper, which receives only the key.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));

	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {

		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so they are in place when the
		// superclass builds its views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent paramIntent, int paramInt) {
		// The request code is forwarded unchanged, and this overload passes null options to the
		// helper.
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, paramIntent, paramInt, null),
				paramInt);
	}

	@Override
	public void startActivityForResult(Intent paramIntent, int paramInt, Bundle paramBundle) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, paramIntent,
				paramInt, paramBundle), paramInt, paramBundle);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}

}
