/*
 * Wraps a host seat-list activity so that its context, theme, view inflation and outgoing service
 * and activity intents first pass through SimpleActivityHelper, keyed by the host activity's class
 * name. Every override calls the matching helper method and hands its result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.ChooseSeatListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends ChooseSeatListActivity
{
    public static final String _pulginName = "com.velralio.android.railway.activity.ChooseSeatListActivity";

    protected void attachBaseContext(Context newBase)
    {
        // The context handed up comes from the helper using the class-name key only; newBase is
        // not passed to the helper.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.ChooseSeatListActivity"));
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags)
    {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.railway.activity.ChooseSeatListActivity", service), conn, flags);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        // Theme and inflate factory are set before super.onCreate so they are in place before the
        // parent can inflate its layout.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.ChooseSeatListActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.ChooseSeatListActivity", this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode)
    {
        // The two-argument form gives the helper null options, while the three-argument form below
        // passes its own.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.ChooseSeatListActivity", intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.ChooseSeatListActivity", intent, requestCode, options), requestCode, options);
    }

    public ComponentName startService(Intent service)
    {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.railway.activity.ChooseSeatListActivity", service));
    }
}
