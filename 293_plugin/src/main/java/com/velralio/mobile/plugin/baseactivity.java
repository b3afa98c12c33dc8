/*
 * Routes this AddCustomerActivity subclass's context, service and activity-start calls through
 * SimpleActivityHelper, each time passing the fully qualified AddCustomerActivity name as the key.
 * The helper's result, a context or an intent, then goes to the matching superclass method.
 * Lifecycle hooks call the helper before the superclass, so its setup is in place first.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.AddCustomerActivity;

/**
 * Host-side stub for the plugin's AddCustomerActivity; routes context, service and
 * activity calls through SimpleActivityHelper.
 */
public final class baseactivity extends AddCustomerActivity {

    @Override
    protected void attachBaseContext(Context context) {
        // The base context handed to the superclass is whatever the helper returns for this class
        // name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(
                "com.velralio.myelong.activity.AddCustomerActivity"));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        // The connection and flags go through unchanged; only the intent is replaced.
        return super.bindService(
                SimpleActivityHelper.overrideBindService(this,
                        "com.velralio.myelong.activity.AddCustomerActivity", intent),
                conn, flags);
    }

    @Override
    public void finish() {
        // The stack entry for this class and package is popped before super.finish runs.
        SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.AddCustomerActivity",
                "com.velralio.android.myelong");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set first, so they already apply when super.onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(
                "com.velralio.myelong.activity.AddCustomerActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory(
                "com.velralio.myelong.activity.AddCustomerActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The helper receives null options here; the two-argument superclass overload is still
        // used.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.myelong.activity.AddCustomerActivity", intent, requestCode, null),
                requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.myelong.activity.AddCustomerActivity", intent, requestCode, options),
                requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // Only the intent is rewritten before the service starts.
        return super.startService(SimpleActivityHelper.overrideStartService(this,
                "com.velralio.myelong.activity.AddCustomerActivity", service));
    }
}
