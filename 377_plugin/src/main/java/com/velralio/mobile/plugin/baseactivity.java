/*
 * Lets a railway search list activity run inside a plugin host. Before each lifecycle step or
 * outgoing call, it asks SimpleActivityHelper for the theme, inflater factory, base context or a
 * rewritten Intent, then defers to the superclass. The constant _pulginName is the only state and
 * keys every helper call.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwaySearchListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin stub for RailwaySearchListActivity: routes context, theme, service and activity calls through SimpleActivityHelper.
public final class baseactivity extends RailwaySearchListActivity{ 
	public static final String _pulginName = "com.velralio.android.railway.activity.RailwaySearchListActivity"; 
	protected void onCreate(Bundle savedInstanceState){
		// Theme and view factory are set before super.onCreate so any views it inflates pick them
		// up.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this); 
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this); 
		super.onCreate(savedInstanceState);
	}

	protected void attachBaseContext(Context newBase){
		// newBase is not passed on; the helper builds the context from the plugin name alone.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName)); 
	}

	public boolean bindService(Intent service, ServiceConnection conn, int flags){
		// The Intent is swapped before the framework sees it, while conn and flags pass through
		// unchanged.
		service = SimpleActivityHelper.overrideBindService(this,_pulginName, service); 
		return super.bindService(service,conn,flags); 
	}

	public ComponentName startService(Intent service){
		service = SimpleActivityHelper.overrideStartService(this,_pulginName, service); 
		return super.startService(service); 
	}

	public void startActivityForResult(Intent service,int requestCode){
		// Null options let this overload share the helper with the three-argument one.
		service=SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,service,requestCode,null); 
		super.startActivityForResult(service, requestCode); 
	}

	public void startActivityForResult(Intent service,int requestCode,Bundle options){
		service = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, service, requestCode, options); 
		super.startActivityForResult(service, requestCode, options); 
	}
}
