/*
 * Runs the hotel area-selection activity inside a plugin host by subclassing it and routing each
 * outgoing service start, service bind and activity launch through SimpleActivityHelper with one
 * fixed class name before the superclass acts. The theme, view-inflation factory and base context
 * also come from the helper, keyed on that name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelAreaSelectActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelAreaSelectActivity {

    /**
     * Key passed to every helper call; it matches the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.HotelAreaSelectActivity";


    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(
                this, _pulginName, service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(
                this, _pulginName, service), conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The request code and options go both to the helper and, unchanged, to super.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(
                this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(
                this, _pulginName, intent, requestCode, options), requestCode, options);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both run before super.onCreate, so any views the superclass inflates there see this
        // theme and factory.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        setCustomViewInflateFactory();
        super.onCreate(savedInstanceState);
    }


    private void setCustomViewInflateFactory() {
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        // The incoming base is discarded; the helper's context for this name is attached instead.
        base = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(base);
    }
}
