/*
 * Runs the wrapped activity inside a plugin host by passing each context, service,
 * activity-launch, create and finish call through SimpleActivityHelper, keyed by the wrapped
 * activity's class name. Each override hands the helper's returned Intent or context to the parent
 * in place of the original.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongApplyFullRefundProcessListActivity;

// Plugin host wrapper: routes context, service and activity calls through SimpleActivityHelper for the wrapped activity
public final class baseactivity extends MyElongApplyFullRefundProcessListActivity{

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context given to the parent comes from the helper for the named class, not from
		// the newBase argument.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongApplyFullRefundProcessListActivity"));
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.MyElongApplyFullRefundProcessListActivity", service), conn, flags);
	}
	
	public void finish() {
		// The stack entry for this class and package is popped before super.finish runs.
		SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.MyElongApplyFullRefundProcessListActivity", "com.velralio.android.myelong");
		super.finish();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
    	// Theme and inflate factory are set before super.onCreate so that the parent's setup
    	// already uses them.
    	SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongApplyFullRefundProcessListActivity",this);
    	SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongApplyFullRefundProcessListActivity", this);
    	super.onCreate(savedInstanceState);
    }
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The two-argument form passes null options to the helper, then calls the matching
		// two-argument super method.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongApplyFullRefundProcessListActivity", intent, requestCode, null), requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,
						"com.velralio.myelong.activity.MyElongApplyFullRefundProcessListActivity", intent, requestCode,
						options), requestCode, options);
	}
	
	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.MyElongApplyFullRefundProcessListActivity", service));
	}
	
}
