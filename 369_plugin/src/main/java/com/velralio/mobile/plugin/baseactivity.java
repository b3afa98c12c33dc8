/*
 * Host activity subclass that routes its base context, theme, view inflation, service starts and
 * binds, and startActivityForResult intents through SimpleActivityHelper, keyed by one fixed
 * class-name string.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 插件代理Activity，将context、theme、布局加载以及服务和页面跳转交给SimpleActivityHelper处理
 */
public final  class baseactivity extends com.velralio.globalhotel.activity.GlobalHotelRestructSpecialNeedActivity {
	/**
	 * Key passed to every helper call here; it matches the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructSpecialNeedActivity";

	@Override
	protected void attachBaseContext(Context newBase) {
		// newBase is ignored; the context given to super comes only from the helper.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflater factory are set before super.onCreate so they are in place when the
		// superclass's creation runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		// Only the intent is rewritten; conn and flags pass through unchanged.
		return super.bindService(SimpleActivityHelper.overrideBindService(this , _pulginName , service), conn,flags);
	}

	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this , _pulginName , service));
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The helper receives null options, but super's two-argument form is still used.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,null),requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,options),requestCode,options);
	}


}
