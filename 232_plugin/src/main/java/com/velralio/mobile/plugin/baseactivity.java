/*
 * Wraps an inherited activity so that its base context, theme, view inflation and the overridden
 * activity-start and service calls all pass through SimpleActivityHelper, keyed by one fixed
 * class-name string.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwayOrderRefund12306TicketActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RailwayOrderRefund12306TicketActivity {

	/**
	 * Key passed to every helper call here; it holds the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.RailwayOrderRefund12306TicketActivity";
	@Override
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is ignored; the base context comes only from the helper.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		// Only the intent is rewritten by the helper; conn and flags pass through unchanged.
		return super.bindService(SimpleActivityHelper.overrideBindService(
				this, _pulginName, service), conn, flags);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置主题
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		// Both are set before super.onCreate so they are in place when the parent's onCreate runs.
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This form hands the helper null options, unlike the three-argument overload below.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,
						requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this, _pulginName, intent,
						requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, _pulginName, service));
	}
	
}
