/*
 * Subclasses RailwaySearchActivity and routes its base context, service binding and starting,
 * activity launches and onCreate setup through SimpleActivityHelper, keying every call by
 * _pulginName. Each override passes the helper's returned intent or context to the matching
 * superclass method, so the parent only sees what the helper gives back.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwaySearchActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RailwaySearchActivity
{
    /**
     * Key for every helper call; it matches the superclass's fully qualified class name.
     */
    public static final String _pulginName = "com.velralio.android.railway.activity.RailwaySearchActivity";
    
    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
    
    public boolean bindService(Intent intent, ServiceConnection connection, int flags)
    {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), connection, flags);
    }
    
    protected void onCreate(Bundle savedInstanceState)
    {
        // Theme and inflater factory are set before super.onCreate, so they are already in place
        // while the parent's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
    
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // Passes null options to the helper, unlike the three-argument overload below, which
        // forwards its options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }
    
    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }
    
    public ComponentName startService(Intent intent)
    {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }
}
