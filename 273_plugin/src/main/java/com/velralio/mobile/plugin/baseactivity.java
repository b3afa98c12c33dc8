/*
 * Runs an existing browse-history activity as a plugin. Each framework entry point it overrides
 * (base context, onCreate, service binding, service start, activity launch) first hands its
 * arguments to SimpleActivityHelper, keyed by the target class name. It then calls the parent with
 * whatever the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongBrowseHistoryActivity;

public final class baseactivity extends MyElongBrowseHistoryActivity {

	/**
	 * Key passed to every helper call; it equals the fully qualified name of the superclass.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongBrowseHistoryActivity";

	@Override
	protected void attachBaseContext(Context paramContext) {
		// The plugin helper supplies the base context; the passed one is not used.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
	

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(
				SimpleActivityHelper.overrideBindService(this, _pulginName,
						service), conn, flags);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		// Theme and inflate factory are set before super.onCreate, so both are in place when the
		// parent builds its views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(paramBundle);

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument overload passes null options to the helper, matching the three-argument
		// path below.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,
						requestCode, null), requestCode);
	}
	
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,requestCode,options),requestCode,options);
	}

	@Override
	public ComponentName startService(Intent service) {
		// The helper may replace the intent before the parent starts the service.
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, _pulginName, service));
	}

}
