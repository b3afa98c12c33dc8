/*
 * Stands in for a railway seat-selection activity by subclassing it and passing context
 * attachment, theme and view setup, service binding and starting, and activity-for-result launches
 * through SimpleActivityHelper before the superclass runs. Each helper call is keyed by one fixed
 * name string.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwaySelectChooseSeatInfoActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Every override hands the superclass the helper's returned value, not the original argument.
 */
public final class baseactivity extends RailwaySelectChooseSeatInfoActivity {
    //插件名
    public static final String _pulginName = "com.velralio.android.railway.activity.RailwaySelectChooseSeatInfoActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context given to super is whatever the helper returns for the name.
        newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so they are in place before the
        // superclass's own setup.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so null is passed.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The started intent is the helper's result.
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }
}
