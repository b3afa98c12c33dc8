/*
 * Sends each entry point this subclass of the album activity overrides through
 * SimpleActivityHelper, keyed by the fixed target class name. The context or intent the helper
 * returns replaces the original before the parent method runs; the helper calls in onCreate and
 * finish happen before the parent's own work.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.PhotoAlbumActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin stub for PhotoAlbumActivity that routes context, service and activity calls through SimpleActivityHelper.
 */
public final class baseactivity extends PhotoAlbumActivity {
	// The incoming context is replaced by the one the helper builds for the target activity.
	protected void attachBaseContext(Context newBase) {
		// newBase is never read, so the context the system passes in is discarded.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.customer.activity.PhotoAlbumActivity"));
	}

	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,
				"com.velralio.customer.activity.PhotoAlbumActivity", service), conn, flags);
	}

	public void finish() {
		// The stack entry, keyed by class name and package, is popped before super.finish runs.
		SimpleActivityHelper.popActivityStack("com.velralio.customer.activity.PhotoAlbumActivity",
				"com.velralio.android.customer");
		super.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate so they are in place while the
		// parent's creation runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.customer.activity.PhotoAlbumActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.customer.activity.PhotoAlbumActivity", this);
		super.onCreate(savedInstanceState);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		// Null options let both overloads share one helper path; requestCode reaches the parent
		// unchanged.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
				"com.velralio.customer.activity.PhotoAlbumActivity", intent, requestCode, null), requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
				"com.velralio.customer.activity.PhotoAlbumActivity", intent, requestCode, options), requestCode, options);
	}

	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this,
				"com.velralio.customer.activity.PhotoAlbumActivity", service));
	}
}
