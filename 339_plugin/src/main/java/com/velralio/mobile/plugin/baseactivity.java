/*
 * Subclasses a flight city-selection activity so that its base context, theme, view inflation,
 * service calls and activity launches pass first through SimpleActivityHelper, keyed by
 * _pulginName. Each override hands what the helper returns to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightCitySelectActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin wrapper around {@link com.velralio.flight.activity.FlightCitySelectActivity}.
 * Context, theme, service and activity calls are routed through {@link SimpleActivityHelper}.
 */
public final class baseactivity extends FlightCitySelectActivity {
    /**
     * Key passed to every helper call below; it holds the parent activity's class name, not this
     * class's.
     */
    public static final String _pulginName = "com.velralio.flight.activity.FlightCitySelectActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming newBase is replaced outright; the helper builds the context from the key
        // alone.
        newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the theme and inflater factory are in place before the
        // parent can inflate views.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so the helper receives null for them.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }
}
