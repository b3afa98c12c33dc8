/*
 * Subclasses a city-selection activity and sends its context attachment, service binding and
 * starting, and activity launches through SimpleActivityHelper. Each call passes the parent
 * activity's fully qualified class name as a key. Each override hands the helper's returned
 * context or intent to the matching superclass method, so the parent's behaviour runs on whatever
 * the helper produces.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelRestructCitySelectActivity {
    
    
    /**
     * Holds the fully qualified class name of the parent activity.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity";
    
    
    
    @Override
    protected void attachBaseContext(Context newBase) {
        
        // newBase is not passed on; the superclass gets only the context the helper returns for
        // the class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity"));
    }
    
    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
    
    	return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity",intent), conn, flags);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are applied before super.onCreate, so they are already set
        // when the parent's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity",this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity",this);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    
    	 // Passes null options so this overload uses the same helper call as the three-argument
    	 // form.
    	 super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity", intent,requestCode,null), requestCode);
    }
    
    		
   @Override
   public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
   	
   	 super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity", intent,requestCode,options), requestCode, options);
   }
    	
	@Override
	public ComponentName startService(Intent service) {
		// The helper's returned intent is the one started, and its ComponentName result is
		// returned unchanged.
		return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity", service));
	} 	
	
}
