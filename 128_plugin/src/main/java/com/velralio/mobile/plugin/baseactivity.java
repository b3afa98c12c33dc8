/*
 * Runs ChooseSeatActivity under a plugin shim, where each overridden lifecycle, service and launch
 * method first calls SimpleActivityHelper with the fixed class name of ChooseSeatActivity and only
 * then defers to the superclass. Intents are swapped for whatever the helper returns before the
 * superclass sees them.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.ChooseSeatActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin shim for ChooseSeatActivity that routes context, service and activity calls
 * through SimpleActivityHelper.
 */
public final class baseactivity extends ChooseSeatActivity {

    @Override
    protected void attachBaseContext(Context context) {
        // The context handed to the superclass comes from the helper and is chosen by class name
        // alone.
        super.attachBaseContext(SimpleActivityHelper
                .overrideAttachBaseContext("com.velralio.android.railway.activity.ChooseSeatActivity"));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // The helper may return a replacement intent, and that one, not the caller's, is bound.
        intent = SimpleActivityHelper.overrideBindService(this, "com.velralio.android.railway.activity.ChooseSeatActivity",
                intent);
        return super.bindService(intent, connection, flags);
    }

    @Override
    public void finish() {
        // The helper gets both the class name and the package name, and runs before the superclass
        // finishes the activity.
        SimpleActivityHelper.popActivityStack("com.velralio.android.railway.activity.ChooseSeatActivity",
                "com.velralio.android.railway");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.ChooseSeatActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.ChooseSeatActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options let this overload share the helper path with the three-argument one.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.android.railway.activity.ChooseSeatActivity", intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.android.railway.activity.ChooseSeatActivity", intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent intent) {
        // The started service is the one named by the helper's intent.
        intent =
                SimpleActivityHelper
                        .overrideStartService(this, "com.velralio.android.railway.activity.ChooseSeatActivity", intent);
        return super.startService(intent);
    }
}
