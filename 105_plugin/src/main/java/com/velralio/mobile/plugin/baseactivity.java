/*
 * Wraps the hotel date picker activity so that its context, theme, view inflation, launches,
 * service calls and finish go through SimpleActivityHelper, keyed by the wrapped activity's class
 * name. Each override hands its inputs to the helper first, then passes the helper's result to the
 * superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelDatePickerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin stub for HotelDatePickerActivity; context, theme, stack and intents are routed through SimpleActivityHelper.
public final class baseactivity extends HotelDatePickerActivity
{

    protected void attachBaseContext(Context context)
    {
        // The incoming context is not passed on; the helper builds the base context from the class
        // name alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelDatePickerActivity"));
    }

    public boolean bindService(Intent intent, ServiceConnection serviceconnection, int flags)
    {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.HotelDatePickerActivity", intent), serviceconnection, flags);
    }

    public void finish()
    {
        // The stack entry is removed before the superclass finishes the activity.
        SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.HotelDatePickerActivity", "com.velralio.android.hotel");
        super.finish();
    }

    protected void onCreate(Bundle bundle)
    {
        // Theme and inflate factory are set before super.onCreate, ahead of any view inflation the
        // superclass does.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelDatePickerActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelDatePickerActivity", this);
        super.onCreate(bundle);
    }

    public void startActivityForResult(Intent intent, int requestCode)
    {
        // Passes null options to the helper, so this overload shares the three-argument path.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelDatePickerActivity", intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle bundle)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelDatePickerActivity", intent, requestCode, bundle), requestCode, bundle);
    }

    public ComponentName startService(Intent intent)
    {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.HotelDatePickerActivity", intent));
    }

}
