/*
 * Subclasses GlobalHotelAreaActivity and intercepts context attachment, theme setup, service start
 * and bind, and launches for a result. Each intercepted argument is replaced by the value
 * SimpleActivityHelper returns before the superclass method runs, and every helper call is keyed
 * by the same fixed name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelAreaActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin wrapper that routes context, theme, activity and service calls
 * through SimpleActivityHelper.
 */

public final class baseactivity extends GlobalHotelAreaActivity {
    /**
     * Key passed to every helper call; it holds the superclass's fully qualified class name.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelAreaActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming newBase is discarded; the superclass receives the context the helper
        // returns for this name alone.
        newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Only the Intent is swapped for the helper's result; conn and flags pass through
        // unchanged.
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so theme and inflate factory are set before
        // the superclass's creation logic.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Passes null options so this overload shares the helper call used by the three-argument
        // one.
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
        // The superclass starts whatever Intent the helper returns.
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }
}
