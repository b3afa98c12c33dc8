/*
 * Runs GlobalHotelOrderListActivity under a plugin identity. Each override passes its intent or
 * context, with _pulginName, to SimpleActivityHelper. The superclass then gets the helper's result
 * in place of the caller's value.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelOrderListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelOrderListActivity {

	/**
	 * Key given to every helper call; its text matches the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelOrderListActivity";

	// The supplied context is replaced by the plugin's own base context.
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int serviceMode) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, serviceMode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both run before super.onCreate, so the theme and inflate factory are set before the
		// superclass can inflate any views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so null goes to the helper; the original requestCode is
		// still passed to super unchanged.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null),
				requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		// The helper's returned intent, not the caller's, is what gets started.
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}

}
