/*
 * Wraps an existing activity so its system-facing entry points pass through a helper keyed by one
 * fixed class-name string. The context is replaced before attachment, theme and inflation are set
 * before the parent's onCreate, and outgoing activity and service intents are rewritten before the
 * parent sends them.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongBankCardAddActivity;

/**
 * 插件代理Activity
 * 
 * <p>上下文、主题、布局加载以及启动Activity和服务的调用均交给SimpleActivityHelper处理<br>
 */
public final class baseactivity extends MyElongBankCardAddActivity{
	
	/**
	 * Key passed to every helper call; it equals the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongBankCardAddActivity";
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// newBase is not forwarded; the helper builds the context from the key alone.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		// Both helper calls run first, so they precede any layout the parent's onCreate inflates.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) 
	{
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) 
	{
		// The rewritten intent is sent with the caller's original requestCode and options.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
	}
}
