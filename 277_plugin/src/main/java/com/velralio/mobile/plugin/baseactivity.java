/*
 * Runs as an activity subclass of a flight detail screen, routing its context, theme, view
 * inflation, service calls and activity launches through SimpleActivityHelper, keyed by the plugin
 * name constant. Each override hands the helper's rewritten Intent or Context to the superclass
 * method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 插件化界面的宿主Activity, 将Context、服务及界面启动交由SimpleActivityHelper处理.
 */
public final class baseactivity extends
		com.velralio.flight.activity.international.OnewayFlightDetailActivity {

	/**
	 * Plugin name. <br>
	 * 插件名称 <br>
	 */
	public static final String _pulginName = "com.velralio.flight.activity.international.OnewayFlightDetailActivity";

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		// The helper rewrites only the Intent, using this activity and the plugin name; conn and
		// flags reach the superclass unchanged.
		return super.bindService(SimpleActivityHelper.overrideBindService(this,
				_pulginName, service), conn, flags);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, _pulginName, service));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate so they apply before the
		// superclass creates its views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	// 传入的Context不使用, 由插件名获取对应的Context
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options to the helper, so both overloads share one rewrite path.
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

}
