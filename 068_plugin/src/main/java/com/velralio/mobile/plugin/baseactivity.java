/*
 * Wraps a hotel activity so its context, theme, view inflation, activity launches, service starts
 * and binds, and finish go through SimpleActivityHelper first, each keyed by the wrapped class
 * name. Each intent the helper returns replaces the caller's in the superclass call.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.NewHotelDetailsNearByListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin host wrapper: routes context, theme, activity and service calls through SimpleActivityHelper
public final class baseactivity extends NewHotelDetailsNearByListActivity
{

    /**
     * The superclass gets the context the helper returns for the class name; the incoming context
     * argument is not passed on.
     */
    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.NewHotelDetailsNearByListActivity"));
    }

    public boolean bindService(Intent intent, ServiceConnection serviceconnection, int flags)
    {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.NewHotelDetailsNearByListActivity", intent), serviceconnection, flags);
    }

    public void finish()
    {
        // The helper is told the class and package names before the superclass finishes the
        // activity.
        SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.NewHotelDetailsNearByListActivity", "com.velralio.android.hotel");
        super.finish();
    }

    protected void onCreate(Bundle bundle)
    {
        // Theme and inflater factory are set before super.onCreate, since Android applies them
        // only to views inflated after they are set.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.NewHotelDetailsNearByListActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.NewHotelDetailsNearByListActivity", this);
        super.onCreate(bundle);
    }

    public void startActivityForResult(Intent intent, int requestCode)
    {
        // This overload takes no options, so the helper gets a null bundle.
        Bundle bundle = null;
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.NewHotelDetailsNearByListActivity", intent, requestCode, bundle), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle bundle)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.NewHotelDetailsNearByListActivity", intent, requestCode, bundle), requestCode, bundle);
    }

    public ComponentName startService(Intent intent)
    {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.NewHotelDetailsNearByListActivity", intent));
    }
}
