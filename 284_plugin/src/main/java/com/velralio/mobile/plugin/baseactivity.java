/*
 * Wraps an existing railway FAQ activity so that its theme, view inflation, base context and
 * outgoing service and activity intents all pass through a shared helper keyed by one fixed name.
 * Each override lets the helper act first and then hands its result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwayFAQActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RailwayFAQActivity {

    /**
     * The key for every helper call here, so all hooks resolve the same entry.
     */
    public static final String _pulginName = "com.velralio.android.railway.activity.RailwayFAQActivity";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before the superclass's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The helper's result, computed from the name alone, becomes the base context in place of
        // the one passed in.
        Context newContext = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(newContext);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The helper's returned intent, not the caller's, is bound.
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }

    @Override
    public ComponentName startService(Intent intent) {
        intent = SimpleActivityHelper.overrideStartService(this, _pulginName, intent);
        return super.startService(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The helper gets null options here, matching this overload's lack of a Bundle.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

}
