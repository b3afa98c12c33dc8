/*
 * Subclasses an activity so that its base context, creation, activity launches, service starts and
 * service binds each first pass through SimpleActivityHelper together with one fixed class-name
 * string. The superclass then receives whatever the helper returns. No state is kept beyond that
 * constant.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.HotelCommentActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelCommentActivity {
	public static final String _pulginName = "com.velralio.hotel.activity.myelong.HotelCommentActivity";

	protected void attachBaseContext(Context context) {
		// The context argument is ignored. The base context comes only from the helper, keyed by
		// the name string.
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext(_pulginName));
		return;
	}

	public boolean bindService(Intent intent, ServiceConnection conn, int mode) {
		Intent $intent = SimpleActivityHelper.overrideBindService(this,
				_pulginName, intent);
		boolean result = super.bindService($intent, conn, mode);
		return result;
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so both are in place when the
		// superclass runs its creation.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
		return;
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		Intent $intent = SimpleActivityHelper.overrideStartActivityForResult(
				this, _pulginName, intent, requestCode, null);
		// The rewritten intent is launched, but the caller's request code is passed unchanged.
		super.startActivityForResult($intent, requestCode);
		return;
	}

	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// The options bundle goes to the helper and also, unchanged, to the superclass.
		Intent $intent = SimpleActivityHelper.overrideStartActivityForResult(
				this, _pulginName, intent, requestCode, options);
		super.startActivityForResult($intent, requestCode, options);
		return;
	}

	public ComponentName startService(Intent intent) {
		Intent $intent = SimpleActivityHelper.overrideStartService(this,
				_pulginName, intent);
		ComponentName $ret = super.startService($intent);
		return $ret;
	}
}
