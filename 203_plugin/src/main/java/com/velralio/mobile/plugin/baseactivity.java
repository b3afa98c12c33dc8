/*
 * Wraps ShareSettingActivity so that context attachment, theming, finishing, activity launches and
 * service calls first go through SimpleActivityHelper. Each override passes the helper the same
 * fixed class-name string of the parent activity and then calls the superclass. Intents are
 * replaced by whatever the helper returns before they reach the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.ShareSettingActivity;

public final class baseactivity extends ShareSettingActivity {
	
	@Override
	protected void attachBaseContext( Context newBase ) {
		// The newBase argument is not passed on; super receives only the context the helper builds
		// from the class name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext( "com.velralio.myelong.activity.ShareSettingActivity"));
	}
	
	@Override
	public boolean bindService( Intent service , ServiceConnection conn , int flags ) {
		service = SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.ShareSettingActivity", service );
		return super.bindService(service, conn, flags);
	}
	
	@Override
	public void finish() {
		// The helper runs before super.finish(), while this activity is still active.
		SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.ShareSettingActivity","com.velralio.android.myelong");
		super.finish();
	}
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		// Theme and inflate factory are set before super.onCreate, so they are in place while the
		// parent's onCreate runs.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.ShareSettingActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.ShareSettingActivity", this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void startActivityForResult( Intent intent , int requestCode ) {
		// This overload has no options, so null is handed to the helper; the three-argument
		// overload below passes its Bundle instead.
		intent = SimpleActivityHelper.overrideStartActivityForResult( this, "com.velralio.myelong.activity.ShareSettingActivity", intent , requestCode,null);
		super.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void startActivityForResult( Intent intent , int requestCode , Bundle options ) {
		intent = SimpleActivityHelper.overrideStartActivityForResult( this, "com.velralio.myelong.activity.ShareSettingActivity", intent , requestCode,options);
		super.startActivityForResult(intent, requestCode, options);
	}
	
	@Override
	public ComponentName startService( Intent service ) {
		// As with bindService, the superclass is called with the helper's returned Intent, not the
		// caller's.
		service = SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.ShareSettingActivity", service );
		return super.startService(service);
	}
}
