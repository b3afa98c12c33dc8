package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelDetailsMapActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelDetailsMapActivity {

    /**
     * Key passed to every helper call; it names the activity class this one extends.
     */
    public final static String _pulginName = "com.velralio.hotel.activity.HotelDetailsMapActivity";

    /**
     * Replaces the given base context with the plugin's context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // The incoming base context is discarded; the activity is attached to whatever context the
        // helper returns for this plugin name.
        base = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);

        super.attachBaseContext(base);
    }

    /**
     * Lets the plugin helper rewrite the service intent before binding.
     */
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory must be in place before super.onCreate, because the theme is
        // needed when the window is set up and a factory only applies to views inflated after it
        // is set.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Lets the plugin helper rewrite the activity intent before starting it.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so null is passed.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode,
                null);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Lets the plugin helper rewrite the activity intent before starting it
     * with the given options.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode,
                options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }
}
