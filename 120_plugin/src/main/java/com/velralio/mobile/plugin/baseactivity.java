/*
 * Wraps an inherited activity so that context attachment, service binding and starting, activity
 * launches, theme and inflation setup, and finishing each go first through SimpleActivityHelper,
 * keyed by the inherited activity's full class name.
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
	@Override
	protected void attachBaseContext(Context newBase) {
		// The given context is replaced by the one the plugin helper provides for the wrapped activity.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.myelong.HotelCommentActivity"));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		// The superclass receives the intent that the helper returns, not the one the caller
		// passed in; startService and both startActivityForResult overloads follow the same
		// pattern.
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.myelong.HotelCommentActivity", service), conn, flags);
	}

	@Override
	public void finish() {
		// The helper's stack entry is popped before the superclass finishes, and the package name
		// is passed along with the class name.
		SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.myelong.HotelCommentActivity", "com.velralio.android.hotel");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are both set before super.onCreate runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.myelong.HotelCommentActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.myelong.HotelCommentActivity", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This two-argument overload passes null options to the helper.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.HotelCommentActivity", intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.HotelCommentActivity", intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.myelong.HotelCommentActivity", service));
	}
}
