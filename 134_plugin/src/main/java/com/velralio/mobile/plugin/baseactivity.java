/*
 * Wraps an existing activity so that its context, theme, view inflation and the intents it uses to
 * start activities, start services or bind services first pass through SimpleActivityHelper, keyed
 * by one fixed class-name string. Each override passes the helper's returned value to the
 * superclass method, with the caller's other arguments unchanged.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongBankCardInfoActivity;

public final class baseactivity extends MyElongBankCardInfoActivity {

	/**
	 * Key given to every helper call; it equals the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongBankCardInfoActivity";

	@Override
	protected void attachBaseContext(Context base) {
		// The base argument is not forwarded; the superclass attaches whatever context the helper
		// returns for the key.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		// Theme and inflater factory are set before super.onCreate so they are in place while the
		// superclass builds its views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);		
		super.onCreate(icicle);
	}


	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so null is given to the helper.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}
}
