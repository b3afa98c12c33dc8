/*
 * Android activity that extends the flight order verification activity and sends each overridden
 * call's arguments through SimpleActivityHelper, keyed by one fixed plugin class name, before the
 * superclass default runs. This covers context attachment, theme and view-inflation setup, service
 * binding and starting, and activity launches for result.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightOrderVerifyActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 代理类继承自被代理类。各方法先经 SimpleActivityHelper 按插件类名转换参数，再交给父类的默认实现。
 */
public final class baseactivity extends FlightOrderVerifyActivity {

	/**
	 * 待加载的插件的类名
	 */
	public static final String _pulginName = "com.velralio.flight.activity.FlightOrderVerifyActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// The helper builds the base context from the plugin class name alone.
		Context context = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(context);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		Intent intent = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
		return super.bindService(intent, conn, flags);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and inflate factory are set before super.onCreate, so views built by the
		// superclass use them.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so the helper gets null.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		// Started services get the same helper rewrite as bound services.
		Intent intent = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
		return super.startService(intent);
	}

}
