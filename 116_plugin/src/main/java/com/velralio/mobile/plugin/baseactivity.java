/*
 * Wraps a host bus activity so that its context, theme, view inflation, service and activity calls
 * first go through SimpleActivityHelper under one plugin name, and the superclass receives
 * whatever the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.BusDiscountPaperActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Base activity that routes context, theme, service and activity calls
 * through SimpleActivityHelper for the plugin activity.
 */
public final class baseactivity extends BusDiscountPaperActivity {

    /**
     * Key for every helper call below; it holds the superclass's class name.
     */
    public static final String _pulginName = "com.velralio.android.bus.activity.BusDiscountPaperActivity";

    @Override
    protected void attachBaseContext(final Context newBase) {
        // The superclass gets the context the helper returns for this name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(final Intent service, final ServiceConnection conn, final int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn,
                flags);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, which may apply the theme and
        // inflate views.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        // Same rewrite as the three-argument overload, with null options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
                requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
                requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(final Intent service) {
        // The service starts with the intent the helper returns.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

}
