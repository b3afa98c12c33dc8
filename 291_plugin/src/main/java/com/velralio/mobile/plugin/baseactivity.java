/*
 * Subclasses the hotel order-list activity so that outgoing service binds, service starts and
 * activity launches, along with the base context, theme and view inflation, all go through
 * SimpleActivityHelper keyed by _pulginName. Each override passes the helper's result on to the
 * matching super method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.OrderHotelListByTypeActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends OrderHotelListByTypeActivity{
    /**
     * Holds the fully qualified name of the parent class and is the key for every helper call
     * here.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.myelong.OrderHotelListByTypeActivity";
    
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }
    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode,
            Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName,
                intent, requestCode, options), requestCode, options);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The helper gets null options here, while the two-argument super overload is still used.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName,
                intent, requestCode,null), requestCode);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context comes from the helper looked up by _pulginName.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are applied first so they are in place before the parent's
        // onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

}
