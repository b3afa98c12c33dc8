/*
 * Wraps its superclass so that outgoing service starts, service binds and activity launches first
 * pass their intents to SimpleActivityHelper, keyed by one class-name constant, and the superclass
 * handles whatever intent the helper returns. The base context is chosen by the helper from that
 * key alone. In onCreate, the helper sets the theme and view inflate factory before the
 * superclass's own creation runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwaySelectCustomerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin wrapper that routes context, service and activity calls through SimpleActivityHelper.
 */
public final class baseactivity extends RailwaySelectCustomerActivity {

    /**
     * Key passed to every helper call; its value equals the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.android.railway.activity.RailwaySelectCustomerActivity";

    @Override
    public ComponentName startService(Intent service) {
        // The helper may hand back a different intent, and only that one reaches super.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options go to the helper, but the two-argument super call receives no options
        // bundle.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The plugin's own context replaces the one passed in
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls come before super.onCreate, so theme and factory are in place for any
        // views inflated there.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
}
