/*
 * Subclasses a member-cards activity and passes its base context, service starts and binds,
 * activity launches and creation through SimpleActivityHelper calls keyed by one fixed class-name
 * string. Each override lets the helper supply the context or intent, then hands that result to
 * the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongMyMemberCardsActivity;

public final class baseactivity extends MyElongMyMemberCardsActivity {

	/**
	 * Holds the superclass's fully qualified name and is the key in every helper call below.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongMyMemberCardsActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming context is discarded, not passed to the helper, so the base context comes
		// only from the helper.
		newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(newBase);
	}

	@Override
	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(this, _pulginName,
				service);
		return super.startService(service);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		service = SimpleActivityHelper.overrideBindService(this, _pulginName,
				service);
		return super.bindService(service, conn, flags);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		Intent target = SimpleActivityHelper.overrideStartActivityForResult(
				this, _pulginName, intent, requestCode, options);
		super.startActivityForResult(target, requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		Intent target = SimpleActivityHelper.overrideStartActivityForResult(
				this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(target, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before the superclass onCreate.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,
				this);
		super.onCreate(savedInstanceState);
	}
}
