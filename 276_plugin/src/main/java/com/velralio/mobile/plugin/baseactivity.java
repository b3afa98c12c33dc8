/*
 * Stub activity that stands in for the named plugin activity. Each override passes the plugin
 * class name to SimpleActivityHelper and hands the context or rewritten intent it returns to the
 * superclass. onCreate applies the plugin theme and inflate factory first.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelCommentActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Stub activity that routes context, theme, inflation and intents through the plugin helper.
 */
public final class baseactivity extends GlobalHotelCommentActivity  {

    /**
     * Plugin class name that every helper call in this class receives.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelCommentActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context comes from the helper, built from the plugin name alone; newBase is
        // never passed on.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service),conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so the theme and inflate factory are
        // already set when the superclass's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Passes null options so this overload shares the helper path with the one that takes a
        // Bundle.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // Like bindService, the service intent is rewritten by the helper before the superclass
        // receives it.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
}
