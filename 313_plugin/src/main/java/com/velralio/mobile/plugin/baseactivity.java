/*
 * Wraps a parent activity so that its context, service calls, activity launches, theme, view
 * inflation and stack bookkeeping pass through SimpleActivityHelper first. Every override hands
 * the helper the parent's fully qualified class name as a string. It then hands the helper's
 * result, or control after the helper call, to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructSelectFCodeActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelRestructSelectFCodeActivity {


	@Override
	protected void attachBaseContext(Context newBase) {
		// The Context given to super is the one the helper returns for the parent class name;
		// newBase itself is not handed on.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelRestructSelectFCodeActivity"));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) {
		// 覆写Service
		return super.bindService(SimpleActivityHelper.overrideBindService(baseactivity.this,"com.velralio.globalhotel.activity.GlobalHotelRestructSelectFCodeActivity",service), conn, flags);
	}

	@Override
	public void finish() {
		// 记录栈信息
		SimpleActivityHelper.popActivityStack("com.velralio.globalhotel.activity.GlobalHotelRestructSelectFCodeActivity","com.velralio.android.globalhotel");

		super.finish();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		// 需在super.onCreate前设置主题
		SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelRestructSelectFCodeActivity",this);
		// 设置ViewFactory2
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.globalhotel.activity.GlobalHotelRestructSelectFCodeActivity",this);
		// Both helper calls come first, so the theme and inflate factory are set before the
		// parent's onCreate runs.
		super.onCreate(arg0);

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument form gives the helper null options, then calls the two-argument super
		// method with the returned intent.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this,"com.velralio.globalhotel.activity.GlobalHotelRestructSelectFCodeActivity",intent,requestCode,null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// 覆写Activity打开方式。
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this,"com.velralio.globalhotel.activity.GlobalHotelRestructSelectFCodeActivity",intent,requestCode,options), requestCode,options);
	}

	@Override
	public ComponentName startService(Intent service) {
		// 覆写Service
		return super.startService(SimpleActivityHelper.overrideStartService(baseactivity.this,"com.velralio.globalhotel.activity.GlobalHotelRestructSelectFCodeActivity",service));
	}

	




}
