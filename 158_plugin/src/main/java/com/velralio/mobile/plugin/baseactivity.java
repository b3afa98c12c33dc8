/*
 * Extends a hotel room details activity and hands each context, theme, inflation, activity-launch
 * and service call to SimpleActivityHelper, keyed by one fixed class-name string, before the
 * superclass proceeds.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelRoomDetailsActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host-side stand-in for the plugin activity; routes context, theme, view inflation,
 * activity and service calls through SimpleActivityHelper.
 */
public final class baseactivity extends HotelRoomDetailsActivity {
    /**
     * Key passed to every helper call; it matches the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.HotelRoomDetailsActivity";

    @Override
    protected void attachBaseContext(Context base) {
        // The incoming base is discarded; super attaches the helper's context instead.
        base = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they are in place before any
        // views it inflates.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form passes null options, and the helper's returned intent, not the
        // caller's, is launched.
        Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(newIntent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(newIntent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The service actually started is the helper's rewritten intent.
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }
}
