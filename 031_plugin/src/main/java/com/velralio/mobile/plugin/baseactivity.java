/*
 * Wraps the railway order-details activity so that its base context, theme, view inflation,
 * service binding and service and activity starts pass through SimpleActivityHelper, keyed by
 * _pulginName. Each override lets the helper supply or rewrite the context or intent before the
 * superclass gets it.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306Activity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends MyElongRailwayOrderDetails12306Activity {
	/**
	 * Key for every helper call; it matches the superclass's fully qualified name.
	 */
	public static final String _pulginName = "com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306Activity";

	
	protected void attachBaseContext(Context newBase){
		// The incoming context is not passed to the helper; what the helper returns for this name
		// becomes the base context.
		newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
		super.attachBaseContext(newBase);
	}
	

	
   public boolean bindService(Intent intent, ServiceConnection conn,
           int flags){
		intent = SimpleActivityHelper.overrideBindService(this, _pulginName, intent);
		return super.bindService(intent, conn, flags);
	}
   
   protected void onCreate(Bundle savedInstanceState){
	// Theme and inflate factory are set before super.onCreate, so they apply when the superclass
	// builds its views.
	SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
	SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
	super.onCreate(savedInstanceState);
}
	
	
	public void startActivityForResult(Intent intent, int requestCode,Bundle options){
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
		 super.startActivityForResult(intent, requestCode, options);
	}
	
	public void startActivityForResult(Intent intent, int requestCode){
		// Hands the helper null options, since this overload takes none.
		intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
		 super.startActivityForResult(intent, requestCode);
	}
	
	
	
	public ComponentName startService(Intent service){
		service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
	    return super.startService(service);
	}
}
