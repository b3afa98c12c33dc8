/*
 * Subclasses AlipayActivity and, in each override, first hands the call to SimpleActivityHelper
 * keyed by the AlipayActivity class name, then calls the superclass. Where the helper returns an
 * intent or context, that result replaces the original before the framework sees it.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.payment.AlipayActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host-side stand-in for the plugin's AlipayActivity; routes context, theme,
 * service and activity calls through SimpleActivityHelper.
 */
public final class baseactivity extends AlipayActivity
{

    public baseactivity()
    {
    }

    protected void attachBaseContext(Context context)
    {
        // The incoming context is discarded, so only the helper's context, chosen by class name
        // alone, is attached.
        context = SimpleActivityHelper.overrideAttachBaseContext("com.velralio.flight.payment.AlipayActivity");
        super.attachBaseContext(context);
    }

    public boolean bindService(Intent intent, ServiceConnection serviceconnection, int flags)
    {
        intent = SimpleActivityHelper.overrideBindService(this, "com.velralio.flight.payment.AlipayActivity", intent);
        return super.bindService(intent, serviceconnection, flags);
    }

    public void finish()
    {
        // The stack entry is popped before super.finish(), keyed by both the class name and a
        // package name.
        SimpleActivityHelper.popActivityStack("com.velralio.flight.payment.AlipayActivity", "com.velralio.android.flight");
        super.finish();
    }

    protected void onCreate(Bundle bundle)
    {
        // Theme and inflate factory are set before super.onCreate, so they can affect any layout
        // it inflates.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.flight.payment.AlipayActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.flight.payment.AlipayActivity", this);
        super.onCreate(bundle);
    }

    public void startActivityForResult(Intent intent, int requestCode)
    {
        // This overload has no options, so it passes null where the three-argument form passes its
        // bundle.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.payment.AlipayActivity", intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle bundle)
    {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.payment.AlipayActivity", intent, requestCode, bundle);
        super.startActivityForResult(intent, requestCode, bundle);
    }

    public ComponentName startService(Intent intent)
    {
        intent = SimpleActivityHelper.overrideStartService(this, "com.velralio.flight.payment.AlipayActivity", intent);
        return super.startService(intent);
    }
}
