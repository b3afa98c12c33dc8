/*
 * Subclasses a hotel comment list activity and sends its base context, service calls, activity
 * launches and creation through SimpleActivityHelper, each keyed by one fixed name string. Every
 * override hands the helper's result, not the caller's original intent or context, to the matching
 * superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.HotelCommentListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelCommentListActivity {

  
	/**
	 * Key passed to every helper call; it equals the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.myelong.HotelCommentListActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(
				_pulginName));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(
				this, _pulginName, service), conn, flags);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, _pulginName, service));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and view inflate factory are set before super.onCreate, so they are in place when
		// the superclass builds its views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This two-argument form gives the helper null options.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,
						requestCode, null), requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// Forwards the caller's options to both the helper and the superclass.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,
						requestCode, options), requestCode, options);
	}
	

}
