/*
 * Wraps the city-select activity so that its setup, activity launches, service starts and binds,
 * base context and finish each pass through SimpleActivityHelper first. Every call hands the
 * helper the same fixed class-name string. Where the helper returns an intent or context, that
 * returned value replaces the original before the superclass method runs.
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
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and view-inflate factory are set before super.onCreate so that they are already in
        // place when the superclass builds its views.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity",this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void startActivityForResult(Intent intent, int i) {
        // The helper's returned intent is the one actually launched, while the request code is
        // passed through unchanged.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity", intent,i,null);
        super.startActivityForResult(intent, i);
    }

    @Override
    public void startActivityForResult(Intent intent, int i, Bundle bundle) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity", intent,i,bundle);
        super.startActivityForResult(intent, i, bundle);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection,
            int i) {
        // The superclass result for the rewritten intent is returned as is.
        intent = SimpleActivityHelper.overrideBindService(this, "com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity", intent);
        return super.bindService(intent, serviceConnection, i);
    }
    
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context comes from the helper, looked up by the class name alone.
        Context context = SimpleActivityHelper.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity");
        super.attachBaseContext(context);
    }


    @Override
    public ComponentName startService(Intent intent) {
        intent = SimpleActivityHelper.overrideStartService(this, "com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity",
                intent);
        return super.startService(intent);
    }


    @Override
    public void finish() {
        // The helper's stack entry is popped before super.finish runs.
        SimpleActivityHelper.popActivityStack("com.velralio.globalhotel.activity.GlobalHotelRestructCitySelectActivity", 
                "com.velralio.android.globalhotel");
        super.finish();
    }

}
