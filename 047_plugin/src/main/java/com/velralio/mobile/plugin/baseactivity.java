/*
 * Subclasses ApartmentFilterActivity and routes its lifecycle steps and outgoing activity and
 * service calls through SimpleActivityHelper, each keyed by the target activity's fully qualified
 * class name. Theme and view-inflation setup run before the parent's onCreate. Intents for started
 * activities and services, and for bound services, are handed to the helper and its returned
 * intent goes to the framework. The helper's activity stack entry for this class and package is
 * popped on finish.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.specialhouse.activity.ApartmentFilterActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends ApartmentFilterActivity {

    // The supplied context is replaced by the one the helper builds for the target activity.
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.specialhouse.activity.ApartmentFilterActivity"));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags){
        // Only the intent goes through the helper; the connection and flags reach the framework
        // unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.android.specialhouse.activity.ApartmentFilterActivity", intent), connection, flags);
    }

    @Override
    public void finish() {
        // The helper's stack entry is removed before super.finish runs.
        SimpleActivityHelper.popActivityStack("com.velralio.android.specialhouse.activity.ApartmentFilterActivity", "com.velralio.android.specialhouse");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls come before super.onCreate, so the theme and the inflate factory are
        // in place before any layout the parent inflates.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.specialhouse.activity.ApartmentFilterActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.specialhouse.activity.ApartmentFilterActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Passes null options so both overloads share one helper path; requestCode goes to the
        // helper and to super unchanged.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.specialhouse.activity.ApartmentFilterActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.specialhouse.activity.ApartmentFilterActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The framework starts the service described by the helper's returned intent, not
        // necessarily the one passed in.
        return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.android.specialhouse.activity.ApartmentFilterActivity", service));
    }
}
