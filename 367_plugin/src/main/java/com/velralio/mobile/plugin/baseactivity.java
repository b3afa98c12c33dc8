/*
 * Runs as a final subclass of AddressSearchActivity that passes its base context, service starts
 * and binds, and activity launches through SimpleActivityHelper before the superclass sees them.
 * Every helper call is keyed by the same class-name string, and onCreate prepares theme and view
 * inflation first.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.AddressSearchActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 代理 Activity
 */
public final class baseactivity extends AddressSearchActivity {

    /**
     * Holds the superclass's fully qualified name and is the key given to each helper call.
     */
    public static final String _pulginName = "com.velralio.android.bus.activity.AddressSearchActivity";

    @Override
    protected void attachBaseContext(Context ctx) {
        // The incoming ctx is not passed on; the helper's result, built from the name alone,
        // becomes the base context.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection con, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), con, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The one-argument form gives the helper null options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate runs, so they are in place for
        // anything the superclass does there.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

}
