/*
 * Subclasses a railway refund-verify activity and routes its context, launch and service calls
 * through SimpleActivityHelper, passing the parent's fully qualified class name as a fixed key
 * each time. The context or intent the helper returns replaces the one supplied before the
 * superclass method runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.MyElongRailwayOrderRefundVerifyActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 代理Activity,将上下文、启动、服务等调用交给SimpleActivityHelper处理
 */
public  final class baseactivity extends MyElongRailwayOrderRefundVerifyActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		// newBase is not forwarded; the superclass is attached to whatever context the helper
		// builds from the class name alone.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.MyElongRailwayOrderRefundVerifyActivity"));
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.android.railway.activity.MyElongRailwayOrderRefundVerifyActivity" , service), conn, flags);
	}

	@Override
	public void finish() {
		// The helper's stack entry, keyed by class name and package, is popped before the
		// framework finish runs.
		SimpleActivityHelper.popActivityStack("com.velralio.android.railway.activity.MyElongRailwayOrderRefundVerifyActivity",
		                                      "com.velralio.android.railway");
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both steps precede super.onCreate, where layouts are usually inflated; a theme or
		// inflater factory set afterwards would not reach views already created.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.MyElongRailwayOrderRefundVerifyActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.MyElongRailwayOrderRefundVerifyActivity", this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent,int requestCode) {
		// Passing null options lets the helper handle this overload like the three-argument one.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.railway.activity.MyElongRailwayOrderRefundVerifyActivity" ,intent, requestCode, null), requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.railway.activity.MyElongRailwayOrderRefundVerifyActivity" ,intent, requestCode, options), requestCode, options);
	}


	@Override
	public ComponentName startService(Intent service) {
		// As with bindService, the framework receives the helper's rewritten intent rather than
		// the caller's.
		return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.android.railway.activity.MyElongRailwayOrderRefundVerifyActivity" , service));
	}
}
