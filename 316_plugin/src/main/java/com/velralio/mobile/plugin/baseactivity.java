/*
 * Subclasses a photo album activity and routes its base context, service binding, service starts
 * and activity launches through SimpleActivityHelper, with every call keyed by the fixed name in
 * _pulginName. Each override hands the superclass whatever intent or context the helper returns,
 * while the connection, flags, request code and options pass through unchanged.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.PhotoAlbumActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends PhotoAlbumActivity {
	/**
	 * This key is passed to every helper call; its value equals the superclass's fully qualified
	 * class name.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.myelong.PhotoAlbumActivity";

	// The incoming context is replaced by the one the helper builds for the plugin.
	protected void attachBaseContext(Context context) {
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext(_pulginName));
	}

	public boolean bindService(Intent intent,
			ServiceConnection connection, int flags) {
		return super.bindService(
				SimpleActivityHelper.overrideBindService(this, _pulginName,
						intent), connection, flags);
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so they are in place before the
		// superclass creates any views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		// This two-argument form gives the helper null options but still calls the two-argument
		// superclass method.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,
						requestCode, null), requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,
						requestCode, options), requestCode, options);
	}

	public ComponentName startService(Intent intent) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, _pulginName, intent));
	}
}
