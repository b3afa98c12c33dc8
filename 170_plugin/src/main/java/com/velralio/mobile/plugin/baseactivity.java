/*
 * Subclasses the detail activity and, before delegating each overridden call to it, passes the
 * intent, theme or context work to SimpleActivityHelper, keyed by the detail activity's fully
 * qualified class name. onCreate sets theme and inflation first, and finish pops the same key from
 * the helper's activity stack before closing.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Stub activity that routes context, theme, service and activity calls
 * through SimpleActivityHelper on behalf of the plugin's detail activity.
 */
public final class baseactivity extends GlobalHotelRestructDetailsActivity
{
    protected void attachBaseContext(Context context)
    {
        // The superclass receives whatever context the helper builds for this class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity"));
    }

    public boolean bindService(Intent intent, ServiceConnection connection, int flags)
    {
        // The connection and flags pass through unchanged; only the intent is replaced by the
        // helper's result.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity", intent), connection, flags);
    }

    public void finish()
    {
        // The second argument is a package name paired with the class key.
        SimpleActivityHelper.popActivityStack("com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity", "com.velralio.android.globalhotel");
        super.finish();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        // Both helper calls run before super.onCreate, so they take effect before any views the
        // superclass creates there.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity", this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode)
    {
        // This overload gives the helper null options, while the Bundle overload below passes its
        // options to both the helper and super.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity", intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity", intent, requestCode, options), requestCode, options);
    }

    public ComponentName startService(Intent intent)
    {
        // The returned ComponentName is whatever super.startService reports for the rewritten
        // intent.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity", intent));
    }
}
