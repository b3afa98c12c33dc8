/*
 * Lets the plugin activity run under the host by subclassing it and passing each outgoing intent
 * through SimpleActivityHelper with the plugin class name before the superclass acts on it. The
 * intents covered are activity starts with a result, service starts and service binds.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongCashWhatPrepaidActivity;

/**
 * Host-side stub for the plugin activity; routes its context, theme, inflater
 * and outgoing intents through SimpleActivityHelper.
 */
public final class baseactivity extends MyElongCashWhatPrepaidActivity {
    /**
     * Key passed to every SimpleActivityHelper call; it matches the superclass's fully qualified
     * name.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.MyElongCashWhatPrepaidActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The plugin's own context replaces the one supplied by the system.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so they apply to anything the
        // superclass inflates.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so the helper receives null for them.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
}
