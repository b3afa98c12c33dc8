/*
 * Subclasses InvoiceAddressActivity and routes its base context, theme, view inflation, service
 * calls and activity launches through SimpleActivityHelper. Each call passes the same _pulginName
 * key, so the helper can adjust the context or Intent before the superclass method receives it.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.InvoiceAddressActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends InvoiceAddressActivity
{

    /**
     * The key that every helper call in this class receives. It equals the fully qualified name of
     * the superclass.
     */
    public static final String _pulginName = "com.velralio.android.railway.activity.InvoiceAddressActivity";


    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public boolean bindService(Intent intent, ServiceConnection serviceconnection, int i)
    {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), serviceconnection, i);
    }

    protected void onCreate(Bundle bundle)
    {
        // Theme and inflate factory are set before super.onCreate runs, so any views the
        // superclass creates there already use them.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(bundle);
    }

    public void startActivityForResult(Intent intent, int i)
    {
        // Passes null as the options bundle, so both overloads share one helper path. The request
        // code goes to both the helper and super.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, i, null), i);
    }

    public void startActivityForResult(Intent intent, int i, Bundle bundle)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, i, bundle), i, bundle);
    }

    public ComponentName startService(Intent intent)
    {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }
}
