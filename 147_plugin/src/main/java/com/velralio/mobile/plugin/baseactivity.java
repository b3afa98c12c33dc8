/*
 * Wraps a payment-entry activity whose lifecycle and outgoing calls are routed through
 * SimpleActivityHelper, each time passing the parent class name as a key. Context attachment,
 * theme and view-inflater setup, activity starts, service binding and starting, and finish each
 * hand their input to the helper and pass the helper's result on to the parent.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.dp.android.elong.wxapi.WXPayEntryActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

final public class baseactivity extends WXPayEntryActivity
{
    @Override
    protected void attachBaseContext (Context base)
    {
        // The helper supplies the context; the incoming one is not used.
        super.attachBaseContext (SimpleActivityHelper.overrideAttachBaseContext ("com.dp.android.elong.wxapi.WXPayEntryActivity"));
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        // Both helper calls run before super.onCreate so the theme and inflate factory are in
        // place before the parent can build any views.
        SimpleActivityHelper.onCreateSetTheme ("com.dp.android.elong.wxapi.WXPayEntryActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory ("com.dp.android.elong.wxapi.WXPayEntryActivity", this);
        super.onCreate (savedInstanceState);
    }

    @Override
    public void startActivityForResult (Intent intent, int requestCode)
    {
        // The parent receives the Intent the helper returns, not the caller's, while requestCode
        // is passed through unchanged; this overload gives the helper null options.
        super.startActivityForResult (SimpleActivityHelper.overrideStartActivityForResult (this,
                "com.dp.android.elong.wxapi.WXPayEntryActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult (Intent intent, int requestCode, Bundle options)
    {
        super.startActivityForResult (SimpleActivityHelper.overrideStartActivityForResult (this,
                "com.dp.android.elong.wxapi.WXPayEntryActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public void finish ()
    {
        // The stack pop happens before super.finish, keyed by both the parent class name and a
        // package-style string.
        SimpleActivityHelper.popActivityStack ("com.dp.android.elong.wxapi.WXPayEntryActivity",
                "com.velralio.android.apartment");
        super.finish ();
    }

    @Override
    public boolean bindService (Intent intent, ServiceConnection conn, int flags)
    {
        // The Intent returned by the helper replaces the original, while conn and flags go through
        // untouched.
        return super.bindService (SimpleActivityHelper.overrideBindService (this,
                "com.dp.android.elong.wxapi.WXPayEntryActivity", intent), conn, flags);
    }

    @Override
    public ComponentName startService (Intent service)
    {
        return super.startService (SimpleActivityHelper.overrideStartService (this,
                "com.dp.android.elong.wxapi.WXPayEntryActivity", service));
    }
}
