/*
 * Subclasses AboutActivity and routes its theme, view inflation, base context and outgoing service
 * and activity launches through SimpleActivityHelper, keyed by the same _pulginName string. Each
 * override swaps in the helper's Context or Intent before calling the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.AboutActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity
        extends AboutActivity {
    /**
     * 目标Activity的class name
     */
    public final static String _pulginName = "com.velralio.android.bus.activity.AboutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the theme and inflate factory are in place before the
        // superclass inflates any views.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    protected void attachBaseContext(Context base) {
        // The incoming base is discarded; only the helper's context reaches the superclass.
        base = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(base);
    }

    public ComponentName startService(Intent service) {
        // The returned ComponentName comes from starting the rewritten intent, not the caller's.
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so null is passed; the original requestCode is kept for
        // the result callback.
        Intent proxyIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(proxyIntent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Intent proxyIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(proxyIntent, requestCode, options);
    }

}
