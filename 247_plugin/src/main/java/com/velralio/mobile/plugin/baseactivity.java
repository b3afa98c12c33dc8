/*
 * Stub activity that subclasses the host activity class so a plugin helper can step into its
 * lifecycle and launch calls. Each override first passes the call to SimpleActivityHelper, keyed
 * by the host class name string. It then calls the superclass with whatever the helper returns, so
 * the helper can swap the context, theme, inflater and outgoing intents.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin stub activity that routes context, theme, activity and service calls
 * through SimpleActivityHelper on behalf of MyElongHongBaoActiveActivity.
 */
public final class baseactivity extends com.velralio.myelong.activity.MyElongHongBaoActiveActivity {
	@Override
	protected void attachBaseContext(Context base) {
		// The helper builds the attached context from the class name alone; the base argument is
		// not passed on.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongHongBaoActiveActivity"));
	}
	@Override
	public void finish() {
		// The class and package entry is popped from the helper's stack before the superclass
		// finishes the activity.
		SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.MyElongHongBaoActiveActivity", "com.velralio.android.myelong");
		super.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate, which may inflate the layout.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongHongBaoActiveActivity", baseactivity.this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongHongBaoActiveActivity", baseactivity.this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode){
		// The helper may rewrite the intent, but the original requestCode still goes to super;
		// options are null here.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, "com.velralio.myelong.activity.MyElongHongBaoActiveActivity", intent, requestCode, null), requestCode);
	}
	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options){
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, "com.velralio.myelong.activity.MyElongHongBaoActiveActivity", intent, requestCode, options), requestCode, options);
	}
	@Override
	public ComponentName startService(Intent service){
		// The helper may rewrite the service intent before it reaches the platform.
		return super.startService(SimpleActivityHelper.overrideStartService(baseactivity.this, "com.velralio.myelong.activity.MyElongHongBaoActiveActivity", service));
	}
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags){
		return super.bindService(SimpleActivityHelper.overrideBindService(baseactivity.this, "com.velralio.myelong.activity.MyElongHongBaoActiveActivity", service), conn, flags);
	}
}
