/*
 * Subclasses the plugin activity named in _pulginName so that, before each call reaches the
 * superclass, its intents, base context, theme and view inflation are first handled by
 * SimpleActivityHelper using that name. Each override hands this activity and the name to the
 * helper, then passes the helper's result to the matching super method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongHotelCommentedListActivity;

/**
 * Proxy activity that routes context, theme, inflation, activity and service calls
 * through SimpleActivityHelper for the wrapped plugin activity.
 */
public final class baseactivity extends MyElongHotelCommentedListActivity {

	/**
	 * Every helper call is keyed on this string, which equals the superclass's fully qualified
	 * name.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongHotelCommentedListActivity";

	public baseactivity() {
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		Intent overrideIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(overrideIntent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
		// The options bundle reaches both the helper and super; the two-argument form gives the
		// helper null instead.
		Intent overrideIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, bundle);
		super.startActivityForResult(overrideIntent, requestCode, bundle);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming context is discarded, and the base context comes only from the helper's
		// lookup by plugin name.
		newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(newBase);
	}

	@Override
	public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
		intent = SimpleActivityHelper.overrideBindService(this, _pulginName, intent);
		return super.bindService(intent, conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are applied before super.onCreate, so they are already in
		// place when the superclass's creation runs.
		com.velralio.mobile.plugin.utils.SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		
		com.velralio.mobile.plugin.utils.SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public ComponentName startService(Intent service) {
		service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
		return super.startService(service);
	}
}
