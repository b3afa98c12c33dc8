/*
 * Routes this activity's context, theme, view inflation and outgoing intents through
 * SimpleActivityHelper before the superclass acts on them. Every override passes the same
 * class-name constant to the helper. Each intent for starting activities or services, or for
 * binding, is replaced by the helper's returned intent.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongCashExtractActivity;

/**
 * Plugin host activity that routes context, theme, view inflation and
 * activity/service calls through SimpleActivityHelper for the wrapped plugin activity.
 */
public final class baseactivity extends MyElongCashExtractActivity {
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongCashExtractActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The context handed in by the system is not forwarded; the superclass gets only the
		// context the helper builds from the class name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so the superclass's own setup
		// runs with them already in place.
		SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This form has no options, so the helper receives null for them.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
				requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
				requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}
}
