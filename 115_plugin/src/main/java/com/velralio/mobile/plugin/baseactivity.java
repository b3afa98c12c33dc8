/*
 * Runs a railway seats-layout activity with its context setup and outgoing activity and service
 * requests routed through SimpleActivityHelper. Each override passes the same fully qualified
 * class name to a helper method, then hands the returned Context or Intent to the matching
 * superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.android.railway.activity.RailwaySeatsLayoutActivity
{

    /**
     * Same class name that each method below passes to the helper as a literal.
     */
    public static final java.lang.String _pulginName = "com.velralio.android.railway.activity.RailwaySeatsLayoutActivity";
    public baseactivity()
    {
    }

    protected void attachBaseContext(Context context)
    {
        // The incoming context is not forwarded; the helper builds the base context from the class
        // name alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.RailwaySeatsLayoutActivity"));
    }

    public boolean bindService(Intent intent, android.content.ServiceConnection serviceconnection, int i)
    {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.railway.activity.RailwaySeatsLayoutActivity", intent), serviceconnection, i);
    }

    protected void onCreate(Bundle bundle)
    {
        // Theme and inflate factory are set before super.onCreate, so they already apply when the
        // parent's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.RailwaySeatsLayoutActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.RailwaySeatsLayoutActivity", this);
        super.onCreate(bundle);
    }

    public void startActivityForResult(Intent intent, int i)
    {
        // Gets the request code and a null options bundle; the overload below passes its own
        // bundle instead.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwaySeatsLayoutActivity", intent, i, null), i);
    }

    public void startActivityForResult(Intent intent, int i, Bundle bundle)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwaySeatsLayoutActivity", intent, i, bundle), i, bundle);
    }

    public android.content.ComponentName startService(Intent intent)
    {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.railway.activity.RailwaySeatsLayoutActivity", intent));
    }
}
