/*
 * Wraps a date-picker activity so that its theme, view inflation, base context, activity launches
 * and service starts and binds all go through SimpleActivityHelper, each call keyed by the same
 * constant name. Every override hands the helper's result to the matching superclass method, so
 * the superclass only sees what the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructDatePickerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelRestructDatePickerActivity
{
    /**
     * Key passed to every helper call; its value is the superclass's qualified name.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructDatePickerActivity";

    protected void onCreate(Bundle savedInstanceState)
    {
        // Theme and inflate factory are set before super.onCreate runs, so views the superclass
        // inflates there pick them up.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public void startActivityForResult(Intent intent, int requestCode)
    {
        // The helper gets a null options bundle here and the caller's bundle in the overload
        // below; the superclass keeps the original request code.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    public ComponentName startService(Intent service)
    {
        // The helper's intent replaces the caller's, for both starting and binding.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The connection and flags reach the superclass unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }
}
