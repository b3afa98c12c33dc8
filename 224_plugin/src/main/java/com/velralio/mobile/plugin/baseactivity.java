/*
 * Runs OrderDetailActivity with each lifecycle hook and outgoing call passed first through
 * SimpleActivityHelper, keyed by one fixed class name. Every override lets the helper supply the
 * context, intent, theme or view factory, then hands that result to the superclass method it
 * overrides.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.OrderDetailActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends OrderDetailActivity {
    /**
     * Key for every helper call; it holds the superclass's fully qualified name, not this class's.
     */
    public static final String _pulginName = "com.velralio.android.bus.activity.OrderDetailActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming base context is dropped; the helper's context, chosen from the name alone,
        // is attached instead.
        newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
                               int flags) {
        Intent intent = SimpleActivityHelper.overrideBindService(this,
                _pulginName, service);
        return super.bindService(intent, conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so the superclass's setup
        // already sees them.
        SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Passing null options keeps this overload routed through the same helper as the
        // three-argument form.
        Intent overrideIntent = SimpleActivityHelper.overrideStartActivityForResult(
                this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(overrideIntent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        Intent overrideIntent = SimpleActivityHelper.overrideStartActivityForResult(
                this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(overrideIntent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        Intent intent = SimpleActivityHelper.overrideStartService(this,
                _pulginName, service);
        return super.startService(intent);
    }
}
