/*
 * Subclasses PersonInfoActivity and sends its service starts, binds, activity launches, base
 * context, theme and view inflation through SimpleActivityHelper. Each call passes the parent
 * class's full name as a key. Intents go to the helper first, and whatever it returns is handed to
 * the parent's method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.PersonInfoActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends PersonInfoActivity{

   public void finish() {
       // The helper is called with the package name as well, and always before the parent's finish
       // runs.
       SimpleActivityHelper.popActivityStack("com.velralio.android.bus.activity.PersonInfoActivity", "com.velralio.android.bus");
       super.finish();
	}
       
       
    public ComponentName startService(Intent service) {
       return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.bus.activity.PersonInfoActivity", service));
    }
        
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
	   return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.bus.activity.PersonInfoActivity", service), conn, flags);
    }
      
    /**
     * Both overloads use the helper, with null as the options when none are given, so launches
     * take one route.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
       super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.PersonInfoActivity", intent, requestCode, null), requestCode);
    }
      
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
       super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.PersonInfoActivity", intent, requestCode, options), requestCode, options);
    }
       
    protected void attachBaseContext(Context newBase) {
       // The newBase argument is never used; the base context is whatever the helper returns for
       // the class name.
       super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.bus.activity.PersonInfoActivity"));
    }
    
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so the parent's onCreate
        // already sees them.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.bus.activity.PersonInfoActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.bus.activity.PersonInfoActivity", this);
        super.onCreate(savedInstanceState);
    }
}
