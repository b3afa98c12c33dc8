/*
 * Routes this activity's service binds, service starts and activity launches through
 * SimpleActivityHelper, keyed by _pulginName, before the superclass acts on them. The same key
 * picks the base context, theme and view inflate factory.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.OrderConfirmActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends OrderConfirmActivity {
    /**
     * Key passed to every helper call; it holds the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.android.bus.activity.OrderConfirmActivity";


    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The helper's returned intent goes to the superclass, while conn and flags pass through
        // unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so it passes null to the helper.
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

    @Override
    protected void attachBaseContext(Context newBase) {
        // The helper supplies the plugin's base context in place of newBase.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set first, so they are already in place when
        // super.onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
        super.onCreate(savedInstanceState);
    }
}
