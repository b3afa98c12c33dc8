/*
 * Wraps a railway order-details activity so a plugin helper can step into its lifecycle and
 * outgoing calls. Each override passes the wrapped activity's class name to SimpleActivityHelper,
 * which either returns a replacement context or intent or updates theme, view inflation or an
 * activity stack. In every override the helper call comes before the superclass call, so the
 * superclass works on what the helper produced.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306NewActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends MyElongRailwayOrderDetails12306NewActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // The plugin helper supplies the context; the given one is replaced.
        base = SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306NewActivity");
        // Super gets the helper's context, so resources and services looked up through this
        // activity come from that context.
        super.attachBaseContext(base);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The helper's returned intent, not the caller's, is what actually starts the service.
        Intent overrideIntent = SimpleActivityHelper.overrideStartService(this, "com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306NewActivity", service);
        return super.startService(overrideIntent);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The connection and flags pass through untouched; only the intent is replaced.
        Intent overrideIntent = SimpleActivityHelper.overrideBindService(this, "com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306NewActivity", service);
        return super.bindService(overrideIntent, conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options let this overload share the same helper call as the three-argument form
        // below.
        Intent overrideIntent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306NewActivity", intent, requestCode, null);
        super.startActivityForResult(overrideIntent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Intent overrideIntent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306NewActivity", intent, requestCode, options);
        super.startActivityForResult(overrideIntent, requestCode, options);
    }

    @Override
    public void finish() {
        // The helper's stack entry is popped before super.finish runs.
        SimpleActivityHelper.popActivityStack("com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306NewActivity", "com.velralio.android.railway");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, because Android applies a theme
        // only to views inflated after it is set.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306NewActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306NewActivity", this);
        super.onCreate(savedInstanceState);
    }
}
