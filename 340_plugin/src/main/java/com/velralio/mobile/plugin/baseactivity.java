/*
 * Stands in for the host's ApartmentSearchActivity and sends its setup and outgoing calls through
 * SimpleActivityHelper, which receives the same activity class name as a key on every call. Setup
 * sets the theme and view factory before the superclass creates the activity. The base context is
 * swapped, and each service or activity intent is rewritten before the superclass sends it.
 * Finishing pops the activity's stack entry first.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.ApartmentSearchActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 将该代理类的父类替换成宿主 app 中已有的 activity（该方式只能用于静态 activity 的占位）。
 */
public final class baseactivity extends ApartmentSearchActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Both helper calls come before super.onCreate, so the theme and inflate factory are in
        // place before the superclass builds its views.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.ApartmentSearchActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.ApartmentSearchActivity", this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // newBase is not passed on; only the context returned by the helper is attached.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentSearchActivity"));
    }

    @Override
    public ComponentName startService(Intent service)
    {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.apartment.activity.ApartmentSearchActivity", service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags)
    {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.apartment.activity.ApartmentSearchActivity", service), conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        // Only the intent is replaced; requestCode and options reach the superclass unchanged.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.ApartmentSearchActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // This overload has no options, so null is passed to the helper and the two-argument
        // superclass method is called.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.ApartmentSearchActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void finish()
    {
        // The stack entry, keyed by activity name and host package, is popped before the activity
        // actually finishes.
        SimpleActivityHelper.popActivityStack("com.velralio.android.apartment.activity.ApartmentSearchActivity", "com.velralio.android.apartment");

        super.finish();
    }
}
