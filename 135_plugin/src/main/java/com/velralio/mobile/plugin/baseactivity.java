/*
 * Subclasses an activity so that its context, service, activity-start, finish and create hooks
 * first call static helper methods keyed by one fixed activity name, then call the superclass. For
 * starts and binds, the superclass receives the intent the helper returns instead of the caller's
 * intent. No fields are kept; each override builds its own name strings.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightOrderConfirmActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Wraps FlightOrderConfirmActivity and routes context, service, activity and
 * lifecycle calls through SimpleActivityHelper.
 */
public final class baseactivity extends FlightOrderConfirmActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // The passed context is replaced by the one the helper supplies.
        String activityName = "com.velralio.flight.activity.FlightOrderConfirmActivity";
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(activityName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        String activityName = "com.velralio.flight.activity.FlightOrderConfirmActivity";
        // Only the intent is rewritten; the connection and flags reach the superclass unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, activityName, service), conn, flags);
    }

    @Override
    public void finish() {
        String activityName = "com.velralio.flight.activity.FlightOrderConfirmActivity";
        String partName = "com.velralio.android.flight";
        // The stack entry is popped, tagged with a second fixed name used nowhere else, before
        // super.finish runs.
        SimpleActivityHelper.popActivityStack(activityName, partName);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String activityName = "com.velralio.flight.activity.FlightOrderConfirmActivity";
        // Both helper calls come before super.onCreate, so the theme and inflate factory are
        // already set when the superclass's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(activityName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(activityName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        String activityName = "com.velralio.flight.activity.FlightOrderConfirmActivity";
        // This overload has no options, so null is passed to the helper while the same requestCode
        // goes to both calls.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, activityName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        String activityName = "com.velralio.flight.activity.FlightOrderConfirmActivity";
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, activityName, intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        String activityName = "com.velralio.flight.activity.FlightOrderConfirmActivity";
        return super.startService(SimpleActivityHelper.overrideStartService(this, activityName, service));
    }
}
