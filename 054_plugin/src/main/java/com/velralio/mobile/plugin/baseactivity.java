/*
 * Subclasses the named activity and sends its context attachment, theme and view-inflation setup,
 * finishing, activity launches and service starts and binds through SimpleActivityHelper, with
 * each call passing the parent activity's fully qualified class name. The helper's returned
 * context or intent replaces the original before it reaches the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongBankCardEditActivity;

public final class baseactivity extends MyElongBankCardEditActivity {
	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context handed to the superclass comes from the helper, keyed by the parent
		// class name, not from newBase.
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongBankCardEditActivity"));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		// The helper's intent, not the caller's, is bound; conn and flags pass through unchanged.
		return super.bindService(SimpleActivityHelper.overrideBindService(this,
				"com.velralio.myelong.activity.MyElongBankCardEditActivity", service), conn, flags);
	}

	@Override
	public void finish() {
		// The helper call runs before super.finish().
		SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.MyElongBankCardEditActivity", "com.velralio.android.myelong");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so the theme and inflate factory are in
		// place when the parent's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongBankCardEditActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongBankCardEditActivity", this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Without options, null is handed to the helper; the original requestCode is kept.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
				"com.velralio.myelong.activity.MyElongBankCardEditActivity", intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
				"com.velralio.myelong.activity.MyElongBankCardEditActivity", intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.MyElongBankCardEditActivity",
				service));
	}
}
