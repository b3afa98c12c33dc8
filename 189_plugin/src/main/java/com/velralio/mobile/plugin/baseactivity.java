/*
 * Wraps one fixed host activity class so that its base context, service starts and binds, activity
 * launches and finishing all go through SimpleActivityHelper, each keyed by the same class-name
 * string. Every override passes its arguments to a helper call and gives the helper's returned
 * context or intent to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.ApartmentListFilterOptimizeActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/* Stub activity that routes context, service and activity calls of the plugin activity through SimpleActivityHelper. */
public final class baseactivity extends ApartmentListFilterOptimizeActivity {
    @Override
    protected void attachBaseContext(Context context) {
        // The incoming context is not forwarded; only the context the helper returns for this
        // class name reaches the superclass.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentListFilterOptimizeActivity"));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.apartment.activity.ApartmentListFilterOptimizeActivity", intent), serviceConnection, i);
    }

    @Override
    public void finish() {
        // The helper is called with the class name and a second, shorter name, before the
        // superclass finishes the activity.
        SimpleActivityHelper.popActivityStack("com.velralio.android.apartment.activity.ApartmentListFilterOptimizeActivity", "com.velralio.android.apartment");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Both helper calls come before super.onCreate, so the theme and inflate factory are
        // already set when the superclass's creation code runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.ApartmentListFilterOptimizeActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.ApartmentListFilterOptimizeActivity", this);
        super.onCreate(bundle);
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        // This two-argument form gives the helper null options, while the superclass call receives
        // only the rewritten intent and request code.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.ApartmentListFilterOptimizeActivity", intent, i, null), i);
    }

    @Override
    public void startActivityForResult(Intent intent, int i, Bundle bundle) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.ApartmentListFilterOptimizeActivity", intent, i, bundle), i, bundle);
    }

    @Override
    public ComponentName startService(Intent intent) {
        // The helper's returned intent is the one started, not necessarily the intent passed in.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.apartment.activity.ApartmentListFilterOptimizeActivity", intent));
    }
}
