/*
 * Subclasses a railway booking-success activity so that theme setup, view inflation, activity and
 * service launches and the base context all go through SimpleActivityHelper, keyed by the fixed
 * _pulginName string. Each launch override gives its intent to the helper and passes on whatever
 * intent it returns to the superclass.
 */
package com.velralio.mobile.plugin;

import com.velralio.android.railway.activity.RailwayOrderBookingSuccessActivity;

public final class baseactivity extends RailwayOrderBookingSuccessActivity {
	/**
	 * Key passed to every helper call in this class; it equals the superclass's fully qualified
	 * name.
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.RailwayOrderBookingSuccessActivity";
	protected void onCreate(android.os.Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, so both are in place when the
		// superclass's onCreate runs.
		com.velralio.mobile.plugin.utils.SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		com.velralio.mobile.plugin.utils.SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}
	public void startActivityForResult(android.content.Intent intent, int requestCode) {
		// The intent the helper returns is the one launched; options is null because this overload
		// takes none.
		intent = com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}
	public void startActivityForResult(android.content.Intent intent, int requestCode,
			android.os.Bundle options) {
		intent = com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}
	public android.content.ComponentName startService(android.content.Intent service) {
		service = com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartService(this, _pulginName, service);
		return super.startService(service);
	}
	public boolean bindService (android.content.Intent service, android.content.ServiceConnection conn,
			int flags) {
		service = com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideBindService(this, _pulginName, service);
		return super.bindService(service, conn, flags);
	}
	protected void attachBaseContext(android.content.Context base) {
		// The helper supplies the context for this plugin; the incoming one is not passed on.
		super.attachBaseContext(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
}
