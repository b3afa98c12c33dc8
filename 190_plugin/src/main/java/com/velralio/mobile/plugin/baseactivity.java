/*
 * Wraps CommonPassengerActivity so that its context, theme, view inflation, outgoing activity and
 * service intents, and finish all pass through SimpleActivityHelper, each call keyed by the
 * wrapped class's fully qualified name. The helper supplies the base context, sets the theme and
 * inflate factory before the superclass builds its UI, rewrites intents before they reach the
 * framework, and pops its activity stack before the activity finishes.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.tickets.presentation.ui.activity.CommonPassengerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin proxy for CommonPassengerActivity that routes context, intents and services through SimpleActivityHelper.
 */
public final class baseactivity extends CommonPassengerActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // The context handed to super is the one the helper returns for the class name; the
        // incoming base is not passed on.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.tickets.presentation.ui.activity.CommonPassengerActivity"));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so the superclass's inflation
        // already uses them.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.tickets.presentation.ui.activity.CommonPassengerActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.tickets.presentation.ui.activity.CommonPassengerActivity", this);
        super.onCreate(savedInstanceState);    
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The helper may rewrite the intent; passing null options keeps this overload in step with
        // the three-argument one.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.android.tickets.presentation.ui.activity.CommonPassengerActivity", intent, requestCode, null),
                requestCode);
    }

    
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.android.tickets.presentation.ui.activity.CommonPassengerActivity", intent, requestCode, options),
                requestCode, options);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        // Only the intent goes through the helper; conn and flags reach super unchanged.
        return super.bindService(
                SimpleActivityHelper.overrideBindService(this, "com.velralio.android.tickets.presentation.ui.activity.CommonPassengerActivity",
                intent), conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,
                "com.velralio.android.tickets.presentation.ui.activity.CommonPassengerActivity", service));
    }

    @Override
    public void finish() {
        // The helper's stack entry, keyed by class and package name, is removed before
        // super.finish runs.
        SimpleActivityHelper.popActivityStack("com.velralio.android.tickets.presentation.ui.activity.CommonPassengerActivity",
                "com.velralio.android.tickets");
        super.finish();
    }
}
