/*
 * Runs a host activity inside a plugin runtime: each override passes the same host class name to
 * SimpleActivityHelper and then calls the superclass with what the helper returns. The base
 * context and theme come from the helper, finishing pops the host from the helper's activity
 * stack, and every service and activity start sends its intent through the helper first.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelOrderDetailEventActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelOrderDetailEventActivity {
	/**
	 * 重写此方法，替换为按类名获取的Context
	 */
	protected void attachBaseContext(Context newBase) {
		// The incoming newBase is ignored; the base context comes only from the helper's lookup by
		// class name.
		super.attachBaseContext(SimpleActivityHelper
				.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelOrderDetailEventActivity"));
	}

	/**
	 * 重写此方法，设置指定主题
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and view factory are set before super.onCreate so they are in place if the
		// superclass inflates its layout there.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelOrderDetailEventActivity",
				this);

		// 添加自定义view解析工厂
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.globalhotel.activity.GlobalHotelOrderDetailEventActivity",
				this);

		super.onCreate(savedInstanceState);
	}

	/**
	 * 重写此方法，当主动finish掉host activity时，需要将host的activity从栈顶pop掉
	 */
	public void finish() {
		// The stack entry is popped before super.finish, keyed by both the class name and a
		// package name.
		SimpleActivityHelper.popActivityStack("com.velralio.globalhotel.activity.GlobalHotelOrderDetailEventActivity",
				"com.velralio.android.globalhotel");
		super.finish();
	}

	/**
	 * 重写此方法，改变intent
	 */
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		// The helper's returned Intent replaces the caller's Intent.
		return super.bindService(SimpleActivityHelper
				.overrideBindService(this, "com.velralio.globalhotel.activity.GlobalHotelOrderDetailEventActivity",
						service), conn, flags);
	}

	/**
	 * 重写此方法，改变intent
	 */
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, "com.velralio.globalhotel.activity.GlobalHotelOrderDetailEventActivity", service));
	}

	/**
	 * 重写此方法，改变intent
	 */
	public void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument form passes null options to the helper; the three-argument form passes
		// its own options through.
		super
				.startActivityForResult(SimpleActivityHelper
						.overrideStartActivityForResult(this,
								"com.velralio.globalhotel.activity.GlobalHotelOrderDetailEventActivity", intent,
								requestCode, null), requestCode);
	}

	/**
	 * 重写此方法，改变intent
	 */
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this,
						"com.velralio.globalhotel.activity.GlobalHotelOrderDetailEventActivity", intent, requestCode,
						options), requestCode, options);
	}
}
