package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.CustomerCommonListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host wrapper for CustomerCommonListActivity.
 *
 */
public final class baseactivity extends CustomerCommonListActivity{
	/**
	 * Lookup key for every helper call; it names the wrapped superclass.
	 */
	public final static String _pulginName="com.velralio.customer.activity.CustomerCommonListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Theme and inflater factory come before super.onCreate, since Android applies a theme
    	// only to views created afterwards and accepts a layout factory only before inflation.
    	SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this); 	
    	super.onCreate(savedInstanceState);
    }

	// Uses the plugin's context instead of the one passed in
    @Override
    protected void attachBaseContext(Context arg) {
    	super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

	// Routes the intent through the plugin helper
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {   
    	// This overload has no options, so null is passed; requestCode reaches both calls
    	// unchanged.
    	super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent, requestCode,null), requestCode);
    }
    
 	// Routes the intent through the plugin helper
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    	super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,options), requestCode,options);
    } 
   
 	// Routes the intent through the plugin helper
    @Override
    public ComponentName startService(Intent service) {
    	return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
    }  
    
    // Routes the intent through the plugin helper
    @Override
    public boolean bindService(Intent service, ServiceConnection conn,int flags) {
    	// Only the intent is rewritten; connection and flags pass through unchanged.
    	Intent new_service=SimpleActivityHelper.overrideBindService(this,_pulginName,service);
    	return super.bindService(new_service, conn, flags);
    }   
}
