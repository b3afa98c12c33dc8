/*
 * Subclasses PhotoListActivity and sends each context, theme, inflation, activity-launch and
 * service call through SimpleActivityHelper before the superclass sees it. Each call is keyed by
 * the parent class's fully qualified name. The helper returns a replacement context or intent,
 * which is then passed to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.PhotoListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin proxy for PhotoListActivity: routes context, theme, inflation,
 * activity and service calls through SimpleActivityHelper.
 */
public final class baseactivity extends PhotoListActivity
{
    /**
     * Holds the same string as the literal passed in every method below, but those methods use the
     * literal rather than this field.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.myelong.PhotoListActivity";

    protected void attachBaseContext(Context context)
    {
        // The incoming context argument is ignored, so the base context comes only from the
        // helper's result for the given name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.myelong.PhotoListActivity"));
    }

    public boolean bindService(Intent intent, ServiceConnection conn, int flags)
    {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.myelong.PhotoListActivity", intent), conn, flags);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so the theme and inflate factory are set
        // before the parent's onCreate executes.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.myelong.PhotoListActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.myelong.PhotoListActivity", this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode)
    {
        // This two-argument form passes null options to the helper, while the caller's requestCode
        // is forwarded unchanged.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.PhotoListActivity", intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, 
				"com.velralio.hotel.activity.myelong.PhotoListActivity", intent, requestCode, options), 
				requestCode, options);
    }

    public ComponentName startService(Intent intent) {
        // The intent returned by the helper replaces the caller's intent, and the superclass
        // result is returned as is.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.myelong.PhotoListActivity", intent));
    }
}
