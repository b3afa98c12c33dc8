/*
 * Subclasses the activity named in _pulginName and sends each context attachment, service start or
 * bind, and activity launch through SimpleActivityHelper. The superclass method then receives the
 * helper's returned Context or Intent instead of the original.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.myelong.activity.MyElongHongBaoDetailActivity{
/**
 * Key passed to every helper call; it equals the superclass's fully qualified name.
 */
public final static String _pulginName = "com.velralio.myelong.activity.MyElongHongBaoDetailActivity" ;
	@Override
	protected void attachBaseContext(Context newBase) {
		// newBase is not given to the helper, so the helper's result replaces it entirely.
		Context mBaseContext =SimpleActivityHelper.overrideAttachBaseContext(_pulginName) ;
		super.attachBaseContext(mBaseContext);
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		Intent newService = SimpleActivityHelper.overrideBindService(this, _pulginName, service) ;
		return super.bindService(newService, conn, flags) ;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both helper calls run before super.onCreate, so their effects are set before the
		// superclass's creation code runs.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this) ;
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Passes null options so both overloads share one helper path.
		Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null) ;
		super.startActivityForResult(newIntent, requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options) ;
		super.startActivityForResult(newIntent, requestCode, options);
	}
	
	@Override
	public ComponentName startService(Intent service) {
		Intent newIntent = SimpleActivityHelper.overrideStartService(this, _pulginName, service) ;
		return super.startService(newIntent) ;
	}


}
