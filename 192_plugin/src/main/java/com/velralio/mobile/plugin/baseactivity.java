/*
 * Subclasses the imported activity and, for each service start, service bind and
 * activity-for-result call, hands the intent to SimpleActivityHelper together with _pulginName,
 * then passes the intent it returns to the superclass. The same name is the key for the base
 * context, theme and view inflate factory the helper sets up.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructInsuranceIntroduceActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin stub that routes context, theme, service and activity calls through SimpleActivityHelper for the wrapped activity.
public final class baseactivity extends GlobalHotelRestructInsuranceIntroduceActivity {
	/**
	 * Matches the superclass's fully qualified name; each helper call in this class passes it.
	 */
	public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructInsuranceIntroduceActivity";

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper
				.overrideStartService(baseactivity.this, _pulginName, service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		// Only the intent goes through the helper; conn and flags reach super unchanged.
		return super.bindService(SimpleActivityHelper
				.overrideBindService(baseactivity.this, _pulginName, service), conn,
				flags);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(baseactivity.this, _pulginName, intent,
						requestCode, null), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so the theme and factory are already in
		// place when the superclass's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, baseactivity.this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, baseactivity.this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// This overload gives options to the helper; the two-argument overload passes null
		// instead.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(baseactivity.this, _pulginName,
						intent, requestCode, options), requestCode, options);
	}
}
