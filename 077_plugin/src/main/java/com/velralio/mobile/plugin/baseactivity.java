/*
 * Subclass of GlobalHotelRestructOrderSuccessActivity that passes its base context, theme, view
 * inflation, activity and service launches, and finishing through SimpleActivityHelper, naming the
 * parent activity each time by its fully qualified class name. For every Intent, the helper's
 * returned value, not the caller's, is what reaches the superclass call, so the helper decides
 * what is actually launched or bound. This class keeps no state of its own.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructOrderSuccessActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelRestructOrderSuccessActivity {

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelRestructOrderSuccessActivity"));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags)
    {
        // The superclass binds with the Intent the helper returns, and the caller's connection and
        // flags are passed through unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.globalhotel.activity.GlobalHotelRestructOrderSuccessActivity", intent), conn, flags);
    }

    @Override
    public void finish()
    {
        // The helper is called before super.finish(), with the class name and a package name
        // string.
        SimpleActivityHelper.popActivityStack("com.velralio.globalhotel.activity.GlobalHotelRestructOrderSuccessActivity", "com.velralio.android.globalhotel");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // Theme and inflate factory are set before super.onCreate so they are in place for any
        // views the superclass inflates there.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelRestructOrderSuccessActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.globalhotel.activity.GlobalHotelRestructOrderSuccessActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // This two-argument form hands null options to the helper; both overloads keep the
        // caller's requestCode.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelRestructOrderSuccessActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelRestructOrderSuccessActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent intent)
    {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.globalhotel.activity.GlobalHotelRestructOrderSuccessActivity", intent));
    }

}
