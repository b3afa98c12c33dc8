/*
 * Runs an activity class from another package inside this plugin by subclassing it and routing its
 * lifecycle and launch hooks through SimpleActivityHelper. Each override passes the wrapped
 * activity's class name as the key, takes back a context or replacement intent from the helper,
 * and hands that to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.specialhouse.activity.DowloadAppActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Final, class, don't inherite
public final class baseactivity  extends DowloadAppActivity{

	@Override
    protected void attachBaseContext(Context base){
        // The given base context is not forwarded; the helper builds the context to attach from
        // the class name alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.specialhouse.activity.DowloadAppActivity"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //setTheme : If set theme or style to activity, need to set here
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.specialhouse.activity.DowloadAppActivity",this);
        // Both helper calls come before super.onCreate, where the wrapped activity may read its
        // theme and inflate its layout.
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.specialhouse.activity.DowloadAppActivity",this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void finish(){
    	// Removes this activity's entry, keyed by class and package name, before the finish
    	// proceeds.
    	SimpleActivityHelper.popActivityStack("com.velralio.android.specialhouse.activity.DowloadAppActivity", "com.velralio.android.specialhouse");
        super.finish();
    }
    
    // Deal with Service
    @Override
    public ComponentName startService(Intent intent)
    {

        // The helper's returned intent replaces the caller's, so the superclass receives whatever
        // the helper resolved.
        intent = SimpleActivityHelper.overrideStartService(this, "com.velralio.android.specialhouse.activity.DowloadAppActivity", intent);
        return super.startService(intent);

    }
    @Override
    public boolean bindService(Intent intent, ServiceConnection service, int flags)
    {
        intent = SimpleActivityHelper.overrideBindService(this, "com.velralio.android.specialhouse.activity.DowloadAppActivity", intent);
        return super.bindService(intent, service, flags);

    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode,Bundle options){
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.specialhouse.activity.DowloadAppActivity", intent, requestCode,options);
        super.startActivityForResult(intent, requestCode,options);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode){
        // Null options keep this overload on the same helper path as the three-argument one.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.specialhouse.activity.DowloadAppActivity", intent, requestCode,null);
        super.startActivityForResult(intent, requestCode);
    }

}
