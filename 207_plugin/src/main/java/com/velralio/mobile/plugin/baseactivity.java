/*
 * Subclass of the credit-card payment activity that hands its context, service, activity-start and
 * lifecycle calls to SimpleActivityHelper, always keyed by the parent class name. Each override
 * lets the helper rewrite the context or intent, then passes the result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

import paymentimpl.creditcard.FlightsCreditCardPayImpl;

/**
 * Plugin stub that routes context, service and activity calls of
 * FlightsCreditCardPayImpl through SimpleActivityHelper.
 */
public final class baseactivity extends FlightsCreditCardPayImpl
{

    /**
     * Android creates activities by reflection, which needs this public no-argument constructor.
     */
    public baseactivity()
    {
    }

    // The helper supplies the plugin's own base context in place of the one passed in.
    protected void attachBaseContext(final Context newBase)
    {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("paymentimpl.creditcard.FlightsCreditCardPayImpl"));
    }

    public boolean bindService(final Intent service, final ServiceConnection conn, final int flags)
    {
        // Only the intent goes through the helper; conn and flags reach the superclass unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "paymentimpl.creditcard.FlightsCreditCardPayImpl", service), conn, flags);
    }

    public void finish()
    {
        // The helper pops the stack entry for this class and package string before the superclass
        // finishes the activity.
        SimpleActivityHelper.popActivityStack("paymentimpl.creditcard.FlightsCreditCardPayImpl", "com.velralio.android.flight");
        super.finish();
    }

    protected void onCreate(final Bundle savedInstanceState)
    {
        // Theme and inflate factory are set before super.onCreate so views inflated during
        // creation use them.
        SimpleActivityHelper.onCreateSetTheme("paymentimpl.creditcard.FlightsCreditCardPayImpl", this);
        SimpleActivityHelper.setCustomViewInflateFactory("paymentimpl.creditcard.FlightsCreditCardPayImpl", this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(final Intent intent, final int requestCode)
    {
        // The two-argument form has no options, so the helper receives null.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "paymentimpl.creditcard.FlightsCreditCardPayImpl", intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "paymentimpl.creditcard.FlightsCreditCardPayImpl", intent, requestCode, options), requestCode, options);
    }

    public ComponentName startService(final Intent service)
    {
        // The helper may rewrite the service intent before the superclass starts it.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "paymentimpl.creditcard.FlightsCreditCardPayImpl", service));
    }
}
