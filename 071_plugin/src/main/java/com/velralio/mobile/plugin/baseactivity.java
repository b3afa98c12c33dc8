/*
 * Wraps the activity class named in _pulginName so that its base context, theme, layout inflation
 * and outgoing activity and service intents all go through SimpleActivityHelper, each call keyed
 * by that same name. Each overridden framework callback first asks the helper for a replacement
 * value, then hands that value to the parent's implementation.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 包装 MyElongCashHomeActivity，将上下文、主题、布局加载及 Activity/Service 的启动交给 SimpleActivityHelper 处理
 */
public final class baseactivity extends com.velralio.myelong.activity.MyElongCashHomeActivity {
	/**
	 * Key passed to every SimpleActivityHelper call below; it equals the superclass's fully
	 * qualified name.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongCashHomeActivity";
	
	@Override
	protected void attachBaseContext(Context newBase) {
		//————【使用插件对应的 Context 替换传入的 Context】———
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
	
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super
				.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,service), conn, flags);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, where the parent may inflate its views.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);//【设置主题Theme】
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);//【设置自定义布局文件加载器】
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Both overloads pass requestCode and options to the parent unchanged; only the intent is
		// swapped for the helper's result.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode,options), requestCode,options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}
}
