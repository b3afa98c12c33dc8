/*
 * Subclasses an existing activity and passes its context setup, creation, activity launches,
 * service calls and finish through SimpleActivityHelper, each time with the parent activity's
 * class name as a string. Every override hands the helper's result to the matching superclass
 * method, so the parent code runs with whatever the helper returns instead of the original
 * argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructSpecialNeedActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelRestructSpecialNeedActivity {
	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is not passed on; super receives only the context the helper
		// returns for the parent class name.
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelRestructSpecialNeedActivity"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so their effects are already in place when
		// the parent's onCreate code runs.
		SimpleActivityHelper.onCreateSetTheme(
				"com.velralio.globalhotel.activity.GlobalHotelRestructSpecialNeedActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory(
				"com.velralio.globalhotel.activity.GlobalHotelRestructSpecialNeedActivity", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options Bundle, so the helper gets null for it; requestCode reaches
		// super unchanged.
		super.startActivityForResult(
				SimpleActivityHelper
						.overrideStartActivityForResult(
								this,
								"com.velralio.globalhotel.activity.GlobalHotelRestructSpecialNeedActivity",
								intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(
				SimpleActivityHelper
						.overrideStartActivityForResult(
								this,
								"com.velralio.globalhotel.activity.GlobalHotelRestructSpecialNeedActivity",
								intent, requestCode, options), requestCode, options);
	}

	@Override
	public boolean bindService(Intent intent, ServiceConnection conn, int flag) {
		// Only the intent is swapped for the helper's result; conn and flag pass through
		// untouched.
		return super.bindService(
				SimpleActivityHelper
						.overrideBindService(
								this,
								"com.velralio.globalhotel.activity.GlobalHotelRestructSpecialNeedActivity",
								intent), conn, flag);
	}

	@Override
	public ComponentName startService(Intent intent) {
		return super.startService(SimpleActivityHelper
				.overrideStartService(this,
						"com.velralio.globalhotel.activity.GlobalHotelRestructSpecialNeedActivity",
						intent));
	}

	@Override
	public void finish() {
		// The helper is given the class name and a package string before super.finish runs.
		SimpleActivityHelper.popActivityStack(
				"com.velralio.globalhotel.activity.GlobalHotelRestructSpecialNeedActivity",
				"com.velralio.android.globalhotel");
		super.finish();
	}
}
