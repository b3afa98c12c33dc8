/*
 * Subclasses a plugin activity so that each service bind, service start and activity-for-result
 * intent first goes through SimpleActivityHelper, keyed by the plugin name, before reaching the
 * superclass. The base context also comes from the helper. On creation, the helper sets the theme
 * and a view inflate factory before the superclass's onCreate runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.international.IFlightChooseCountryActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Routes context, service and activity calls of the plugin activity through SimpleActivityHelper.
 */
public final class baseactivity extends IFlightChooseCountryActivity {

    /**
     * Key passed to every helper call; its value equals the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.flight.activity.international.IFlightChooseCountryActivity";

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Passes null options so both overloads share one helper method.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The system-supplied newBase is not passed on; only the plugin name decides the base
        // context.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls come before super.onCreate, so the superclass's onCreate runs with
        // them already applied.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);

    }
}
