/*
 * Subclasses a flight order-details activity so that its context attachment, creation, service
 * calls and activity starts each pass through SimpleActivityHelper first. Each call is keyed by
 * that activity's fully qualified class name. The superclass then receives the context or intent
 * the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightOrderDetailslActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Host-side shell that routes context, theme, services and activity starts of the plugin activity through SimpleActivityHelper.
public final class baseactivity extends FlightOrderDetailslActivity
{
    /**
     * Holds the same class name that every override below passes to the helper as a literal.
     */
    public static final String _pulginName = "com.velralio.flight.activity.FlightOrderDetailslActivity";

    protected void attachBaseContext(Context newBase) {
        // Super gets the context the helper returns for the class name; newBase itself is not
        // passed on.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.flight.activity.FlightOrderDetailslActivity"));
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Only the intent is rewritten; conn and flags go to super unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.flight.activity.FlightOrderDetailslActivity", service), conn, flags);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so that views the superclass
        // creates there use them.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.flight.activity.FlightOrderDetailslActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.flight.activity.FlightOrderDetailslActivity", this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so it hands the helper null for them.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.activity.FlightOrderDetailslActivity", intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.activity.FlightOrderDetailslActivity", intent, requestCode, options), requestCode, options);
    }

    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.flight.activity.FlightOrderDetailslActivity", service));
    }
}
