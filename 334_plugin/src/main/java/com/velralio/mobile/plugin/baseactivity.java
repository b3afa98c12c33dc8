/*
 * Subclasses the hotel details summary activity and runs its context, service, launch and creation
 * calls through SimpleActivityHelper before handing them to the superclass. Every call passes the
 * same fully qualified class name as the key, and the superclass receives whatever the helper
 * returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructDetailsSummaryActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin host stub: routes context, theme, inflation, activity and service calls through SimpleActivityHelper.
public final class baseactivity extends GlobalHotelRestructDetailsSummaryActivity
{

    /**
     * Holds the same class name that every method below passes as a string literal; the methods do
     * not read this field.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructDetailsSummaryActivity";

    public baseactivity()
    {
    }

    protected void attachBaseContext(Context context)
    {
        // The context Android supplies is replaced by the helper's result for this name, and only
        // that result reaches super.attachBaseContext.
        context = SimpleActivityHelper.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelRestructDetailsSummaryActivity");
        super.attachBaseContext(context);
    }

    public boolean bindService(Intent intent, ServiceConnection serviceconnection, int i)
    {
        intent = SimpleActivityHelper.overrideBindService(this, "com.velralio.globalhotel.activity.GlobalHotelRestructDetailsSummaryActivity", intent);
        return super.bindService(intent, serviceconnection, i);
    }

    protected void onCreate(Bundle bundle)
    {
        // Theme and inflate factory are applied before super.onCreate, so any layout the
        // superclass inflates there is built with them.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelRestructDetailsSummaryActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.globalhotel.activity.GlobalHotelRestructDetailsSummaryActivity", this);
        super.onCreate(bundle);
    }

    public void startActivityForResult(Intent intent, int i)
    {
        // The two-argument form passes null options, so the helper gets the same signature as the
        // three-argument overload below.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelRestructDetailsSummaryActivity", intent, i, null);
        super.startActivityForResult(intent, i);
    }

    public void startActivityForResult(Intent intent, int i, Bundle bundle)
    {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelRestructDetailsSummaryActivity", intent, i, bundle);
        super.startActivityForResult(intent, i, bundle);
    }

    public ComponentName startService(Intent intent)
    {
        // The service start uses the intent the helper returns, not the caller's.
        intent = SimpleActivityHelper.overrideStartService(this, "com.velralio.globalhotel.activity.GlobalHotelRestructDetailsSummaryActivity", intent);
        return super.startService(intent);
    }
}
