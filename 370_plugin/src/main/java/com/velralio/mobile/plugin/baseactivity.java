/*
 * Runs the parent hotel order activity under a helper: the base context, theme, view inflation
 * factory and every outgoing activity or service intent go through SimpleActivityHelper, keyed by
 * one class-name constant, before the parent's behaviour runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelOrderActivity
{
    /**
     * Key passed to each helper call; it holds the parent activity's class name.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.HotelOrderActivity";

    @Override
    protected void attachBaseContext(Context ctx)
    {
        // The base context passed up is the one the helper builds from the key.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags)
    {
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // Theme and inflate factory are set before super.onCreate, so they are in place before the
        // parent's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // This overload has no options, so the helper gets null for them.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service)
    {
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }
}
