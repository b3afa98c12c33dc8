/*
 * Subclasses IElongChooseCountryActivity so that each context, service and activity request passes
 * through SimpleActivityHelper with a fixed class-name key, and the superclass receives whatever
 * the helper returns. onCreate has the helper set the theme and view inflation before the
 * superclass runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.IElongChooseCountryActivity;

public final class baseactivity extends IElongChooseCountryActivity{
	/**
	 * Key passed to every helper call; it matches the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.IElongChooseCountryActivity";
 
    @Override
	protected void attachBaseContext(Context base) {
       // The incoming base context is ignored; the superclass gets only the context the helper
       // builds from the key.
       super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
	@Override
	public boolean bindService(Intent service, ServiceConnection conn,int flags) {
		        return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,service), conn, flags);
	}
		@Override
	public void startActivityForResult(Intent intent, int requestCode,Bundle options) {
		       super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent, requestCode, options), requestCode, options);
	}
		    @Override
	public void startActivityForResult(Intent intent, int requestCode) {
				       // Passes null options to the helper but still calls the two-argument
				       // superclass method.
				       super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent, requestCode, null), requestCode);
	}
 	
    @Override
	public ComponentName startService(Intent service) {
       return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
	}

    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
       // Both helper calls run before super.onCreate, so their setup is done before anything the
       // superclass does during creation.
       SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
       SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
		super.onCreate(savedInstanceState);
	}

}
