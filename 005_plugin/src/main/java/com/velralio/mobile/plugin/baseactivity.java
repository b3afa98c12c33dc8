/*
 * Subclasses GlobalHotelCommentPhotosActivity so that its base context, service starts and binds,
 * activity launches, theme, view inflation and finish all pass through SimpleActivityHelper first.
 * Each call to the helper is keyed by the superclass's fully qualified name. Every override then
 * hands the helper's result, or control once the helper has run, back to the superclass
 * implementation.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelCommentPhotosActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Stub activity that routes context, service and activity calls through
 * SimpleActivityHelper on behalf of GlobalHotelCommentPhotosActivity.
 */
public final class baseactivity extends GlobalHotelCommentPhotosActivity {
	@Override
	protected final void attachBaseContext(Context newBase) {
		// The context passed up comes from the helper, looked up by the class name alone.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelCommentPhotosActivity"));
	}

	@Override
	public final ComponentName startService(Intent service) {
		// The intent the helper returns replaces the caller's before the superclass starts the
		// service.
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.globalhotel.activity.GlobalHotelCommentPhotosActivity", service));
	}

	@Override
	public final boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.globalhotel.activity.GlobalHotelCommentPhotosActivity", service), conn, flags);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// The theme and the inflate factory are set before the superclass's onCreate runs, so they
		// are already in place when it does.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelCommentPhotosActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.globalhotel.activity.GlobalHotelCommentPhotosActivity", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument form passes null options to the helper and keeps the caller's request
		// code.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelCommentPhotosActivity", intent, requestCode, null), requestCode);
	}

	@Override
	public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelCommentPhotosActivity", intent, requestCode, options), requestCode, options);
	}

	@Override
	public final void finish() {
		// The helper's stack entry, keyed by two names, is popped before the superclass finishes.
		SimpleActivityHelper.popActivityStack("com.velralio.globalhotel.activity.GlobalHotelCommentPhotosActivity", "com.velralio.android.globalhotel");
		super.finish();
	}
}
