/*
 * Stands in for a host flight-order activity by subclassing it and sending context attachment,
 * theme and inflater setup, service binding and starting, and activity launches through
 * SimpleActivityHelper, keyed by one class-name string. Each override lets the helper rewrite its
 * argument, then passes the result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightOrderSuccessActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends FlightOrderSuccessActivity {
    /**
     * Every helper call gets this key, which matches the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.flight.activity.FlightOrderSuccessActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The plugin's own context replaces the one handed in by the system
        newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The helper returns the intent used for binding in place of the caller's.
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set first so they are in place when the superclass's
        // onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Without an options bundle, null is passed so the helper gets the same argument list as
        // the three-argument overload.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }
}
