/*
 * Subclasses an account-detail activity so its theme, view inflation, base context and outgoing
 * service and activity intents go through SimpleActivityHelper first, keyed by one fixed name;
 * whatever the helper returns reaches the superclass instead.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.myelong.activity.MyElongAccountDetailActivity{
    /**
     * Key for every helper call; it equals the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.MyElongAccountDetailActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            // Both run before super.onCreate, so their settings exist when the parent's setup
            // runs.
            SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
            SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // Only the intent is replaced; connection and flags pass unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), connection, flags);
    }

    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options let both overloads share one helper path.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    // The plugin's own context replaces the one handed in by the system.
    protected void attachBaseContext(Context base) {
        // The base argument is dropped.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

}
