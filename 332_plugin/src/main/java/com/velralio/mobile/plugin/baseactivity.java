/*
 * Wraps a railway payment-success activity so that each launch, bind and lifecycle call is first
 * routed through SimpleActivityHelper, keyed by that activity's fully qualified class name, and
 * then passed to the superclass. Intent-taking overrides forward whatever intent the helper
 * returns, while finish and onCreate run helper steps before the superclass runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwayOrderPaySuccessActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RailwayOrderPaySuccessActivity {

    @Override
    protected void attachBaseContext(Context context) {
        // The context argument passed in is not used; the superclass receives only the context the
        // helper builds from the class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.RailwayOrderPaySuccessActivity"));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        return super.bindService(
                SimpleActivityHelper.overrideBindService(this, "com.velralio.android.railway.activity.RailwayOrderPaySuccessActivity", intent), conn,
                flags);
    }

    @Override
    public void finish() {
        // The stack entry is popped before super.finish, keyed by both the class name and the
        // package name.
        SimpleActivityHelper.popActivityStack("com.velralio.android.railway.activity.RailwayOrderPaySuccessActivity", "com.velralio.android.railway");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they are in place for any
        // views the superclass inflates.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.RailwayOrderPaySuccessActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.RailwayOrderPaySuccessActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so the helper gets null, and the two-argument super call
        // is kept.
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwayOrderPaySuccessActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwayOrderPaySuccessActivity", intent, requestCode, options),
                requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super
                .startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.railway.activity.RailwayOrderPaySuccessActivity", service));
    }
}
