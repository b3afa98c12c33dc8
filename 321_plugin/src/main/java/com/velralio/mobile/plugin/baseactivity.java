/*
 * Extends WebViewActivity so that its base context, service and activity intents, theme and view
 * inflation pass first through SimpleActivityHelper, each call keyed by the same class-name
 * string. Whatever the helper returns replaces the original argument before the superclass method
 * runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.WebViewActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host-side stub for the plugin's WebViewActivity; routes context, theme,
 * inflation and intents through SimpleActivityHelper.
 */
public final class baseactivity
        extends WebViewActivity
{
    /**
     * Holds the same string that each override below passes inline as a literal.
     */
    public static final String _pulginName = "com.velralio.android.bus.activity.WebViewActivity";

    @Override
    protected void attachBaseContext(Context context)
    {
        // The helper builds the base context from the class name alone; the incoming context is
        // not passed on.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.bus.activity.WebViewActivity"));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags)
    {
        // The connection and flags go to super unchanged; only the intent is rewritten.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.android.bus.activity.WebViewActivity",intent), connection, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Theme and inflation factory are set before super.onCreate so that views created during
        // creation already use them.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.bus.activity.WebViewActivity",this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.bus.activity.WebViewActivity",this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // Options are passed to the helper as null here, matching the two-argument super call.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.bus.activity.WebViewActivity",intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.bus.activity.WebViewActivity",intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent intent)
    {
        // Returns whatever component the superclass start reports for the rewritten intent.
        return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.android.bus.activity.WebViewActivity",intent));
    }
}
