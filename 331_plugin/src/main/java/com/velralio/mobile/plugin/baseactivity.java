/*
 * Runs an activity as a plugin by passing its base context, every service start or bind and every
 * activity launch for a result through SimpleActivityHelper, keyed by one fixed plugin name,
 * before handing the rewritten values to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightSiteChangeActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends FlightSiteChangeActivity{     
  /**
   * Equals the superclass's fully qualified name and is the key passed to every helper call below.
   */
  public static final String _pulginName = "com.velralio.flight.activity.FlightSiteChangeActivity";
  
  // The plugin's own context replaces the one handed in by the host.
  @Override 
  protected void attachBaseContext(Context newBase){
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
  }
  
  @Override
  public ComponentName startService(Intent intent){
    return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,intent));
  }
  @Override
  public boolean bindService(Intent intent, ServiceConnection conn, int flags){
    return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,intent),conn,flags);
  }
	@Override
  protected void onCreate(Bundle savedInstanceState){
  	// Theme and view inflate factory are set first so they are already in place when the
  	// superclass's onCreate runs.
  	SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
  	SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
    super.onCreate(savedInstanceState);
  }
  @Override
  public void startActivityForResult(Intent intent, int requestCode){
    // The two-argument form hands null options to the helper, matching the three-argument override
    // below.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,null),requestCode);
  }
  
  @Override
  public void startActivityForResult(Intent intent, int requestCode,Bundle options){
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,options),requestCode,options);
  }
}
