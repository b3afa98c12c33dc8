/*
 * Subclasses the photo list activity and routes each service start, service bind, activity launch,
 * base-context attach, create and finish through SimpleActivityHelper, passing the parent
 * activity's class name each time. Each override hands the helper's returned intent or context on
 * to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 中转用的activity类。
 */
public final  class baseactivity extends com.velralio.customer.activity.PhotoListActivity {
	public baseactivity() {
		super();
	}

	@Override
	public android.content.ComponentName startService(
			android.content.Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.customer.activity.PhotoListActivity", service));
	}

	@Override
	public boolean bindService(android.content.Intent service,
			android.content.ServiceConnection conn, int flags) {
		return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.customer.activity.PhotoListActivity", service), conn, flags);
	}

	@Override
	protected void attachBaseContext(android.content.Context base) {
		// The incoming base context is not given to the helper, so the context the helper returns
		// replaces it entirely.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.customer.activity.PhotoListActivity"));
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		// Theme and view inflate factory are set before super.onCreate, so they are already in
		// place when the parent's creation code runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.customer.activity.PhotoListActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.customer.activity.PhotoListActivity",this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void startActivityForResult(
			android.content.Intent intent, int requestCode) {
		// This overload has no options bundle, so null is passed to the helper.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.customer.activity.PhotoListActivity", intent, requestCode, null), 
				requestCode);
	}

	@Override
	public void startActivityForResult(
			android.content.Intent intent, int requestCode,
			android.os.Bundle options) {
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.customer.activity.PhotoListActivity", intent, requestCode, options), 
				requestCode, options);
	}
	
    @Override
    public void finish() {
    	// The stack pop runs before super.finish, with both the class name and a package string.
    	SimpleActivityHelper.popActivityStack("com.velralio.customer.activity.PhotoListActivity", "com.velralio.android.customer");
		super.finish();
	}
}
