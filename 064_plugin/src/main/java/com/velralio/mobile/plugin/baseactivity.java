/*
 * Each override hands the shared plugin class name to SimpleActivityHelper, then passes the
 * helper's result to the superclass. Creation sets theme and inflation before the superclass runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.CustomerServiceHotelComplaintActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host-side wrapper for the plugin activity; routes context, theme, inflation,
 * activity and service calls through {@link SimpleActivityHelper}.
 */
public final class baseactivity extends CustomerServiceHotelComplaintActivity {
    /**
     * Passed unchanged into every helper call, so it is the one key tying all overrides to the
     * same plugin entry.
     */
    public static final String _pulginName = "com.velralio.customer.activity.CustomerServiceHotelComplaintActivity";

    protected void attachBaseContext(Context newBase) {
        // newBase is ignored; the base context comes only from the helper's lookup by plugin name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        Intent serviceIntent = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        // The caller's intent is replaced by the helper's result, so the return value reports
        // binding of the rewritten intent.
        return super.bindService(serviceIntent, conn, flags);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Both setup calls precede super.onCreate so layouts inflated during creation already use
        // the plugin theme and factory.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // Passing null options lets both overloads share one helper path.
        Intent activityIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(activityIntent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Intent activityIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(activityIntent, requestCode, options);
    }

    public ComponentName startService(Intent service) {
        Intent serviceIntent = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        // The returned component reflects the rewritten intent, not the caller's.
        return super.startService(serviceIntent);
    }
}
