/*
 * Subclasses a user-info activity and routes its context, service and launch calls through
 * SimpleActivityHelper, each tagged with the parent activity's class name, before handing off to
 * the superclass. For the base context, bindService, startService and both startActivityForResult
 * variants, the helper's return value replaces the argument passed to super. In finish and
 * onCreate, the helper calls run first and super runs afterward.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongUserInfoActivity;

public final class baseactivity extends MyElongUserInfoActivity {
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is discarded; only the context the helper returns is attached.
		newBase = SimpleActivityHelper
                .overrideAttachBaseContext("com.velralio.myelong.activity.MyElongUserInfoActivity");
		super.attachBaseContext(newBase);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		service = SimpleActivityHelper.overrideBindService(this,
                "com.velralio.myelong.activity.MyElongUserInfoActivity", service);
		return super.bindService(service, conn, flags);
	}

	@Override
	public void finish() {
		// Runs before super.finish(), with a package name as the second argument.
		SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.MyElongUserInfoActivity", "com.velralio.android.myelong");
		super.finish();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Theme and inflate factory are both set before super.onCreate runs.
		SimpleActivityHelper.onCreateSetTheme(
				"com.velralio.myelong.activity.MyElongUserInfoActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory(
				"com.velralio.myelong.activity.MyElongUserInfoActivity", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Null stands in for options here, since this overload has none.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this,
				"com.velralio.myelong.activity.MyElongUserInfoActivity", intent,
				requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// The options bundle goes both to the helper and to super.
		Intent tmpIntent = SimpleActivityHelper.overrideStartActivityForResult(
				this, "com.velralio.myelong.activity.MyElongUserInfoActivity",
				intent, requestCode, options);
		super.startActivityForResult(tmpIntent, requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(this,
				"com.velralio.myelong.activity.MyElongUserInfoActivity", service);
		return super.startService(service);
	}

}
