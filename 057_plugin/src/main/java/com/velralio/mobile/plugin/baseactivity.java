/*
 * Passes this activity's context, service binding and starting, activity launches, finishing and
 * theme setup through SimpleActivityHelper calls, each keyed by the same class-name string. Each
 * override calls the helper first, then hands super the helper's result or the original arguments.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Host-side stand-in for the plugin's RailwaySearchStudentActivity; routes context, intents and theme through SimpleActivityHelper.
public final class baseactivity extends com.velralio.android.railway.activity.RailwaySearchStudentActivity
{

    protected void attachBaseContext(Context context) {
        // The incoming context is ignored; super receives only the context the helper returns for
        // the class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.RailwaySearchStudentActivity"));
    }

    public boolean bindService(Intent intent, ServiceConnection serviceconnection, int flags){
        // The connection and flags pass through unchanged; only the Intent is swapped for the
        // helper's result.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.railway.activity.RailwaySearchStudentActivity", intent), serviceconnection, flags);
    }

    public void finish() {
        // The helper call runs before super.finish(), with a package string alongside the class
        // name.
        SimpleActivityHelper.popActivityStack("com.velralio.android.railway.activity.RailwaySearchStudentActivity", "com.velralio.android.railway");
        super.finish();
    }

    protected void onCreate(Bundle bundle) {
        // Both helper calls run before super.onCreate receives the bundle.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.RailwaySearchStudentActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.RailwaySearchStudentActivity", this);
        super.onCreate(bundle);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // This form passes null to the helper as the options bundle, then launches the returned
        // Intent with the original request code.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwaySearchStudentActivity", intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwaySearchStudentActivity", intent, requestCode, bundle), requestCode, bundle);
    }

    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.railway.activity.RailwaySearchStudentActivity", intent));
    }

}
