/*
 * Subclasses an activity so that each service bind, service start and activity-for-result launch
 * first passes its Intent to SimpleActivityHelper along with TARGET, then hands the returned
 * Intent to the superclass. On creation, the helper sets the theme and the view inflation factory
 * before super.onCreate runs. attachBaseContext substitutes a Context returned by the helper.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.activity.others.PhotoAlbumActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends PhotoAlbumActivity{
	// Class name of the wrapped plugin activity
	private static final String TARGET = "com.velralio.activity.others.PhotoAlbumActivity";
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		service = SimpleActivityHelper.overrideBindService(this, TARGET, service);
		return super.bindService(service, conn, flags);
	}

	@Override
	public ComponentName startService(Intent service) {
    	service = SimpleActivityHelper.overrideStartService(this, TARGET, service);
    	return super.startService(service);
	}

    protected void onCreate(Bundle savedInstanceState) {
    	// These run before super.onCreate so the theme and inflate factory are in place before the
    	// superclass builds its views.
    	SimpleActivityHelper.onCreateSetTheme(TARGET, baseactivity.this);
    	SimpleActivityHelper.setCustomViewInflateFactory(TARGET, baseactivity.this);
    	super.onCreate(savedInstanceState);
    }

	public void startActivityForResult(Intent intent, int requestCode) {
    	// This overload has no options Bundle, so null is passed to the helper.
    	intent = SimpleActivityHelper.overrideStartActivityForResult(this, TARGET, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
    	intent = SimpleActivityHelper.overrideStartActivityForResult(this, TARGET, intent, requestCode, options);
    	super.startActivityForResult(intent, requestCode, options);
	}
	
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is discarded, so only the helper's Context for TARGET reaches the
		// superclass.
		newBase = SimpleActivityHelper.overrideAttachBaseContext(TARGET);
		super.attachBaseContext(newBase);
	}

	@Override
	public void finish() {
		// The helper's activity stack is popped before super.finish runs.
		SimpleActivityHelper.popActivityStack(TARGET, "com.velralio.android.apartment");
		super.finish();
	}
}
