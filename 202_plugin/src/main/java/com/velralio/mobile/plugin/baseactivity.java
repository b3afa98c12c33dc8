/*
 * Extends HotelFavoritesActivity and routes its context setup, theme, inflation, activity starts
 * and service calls through SimpleActivityHelper, keyed by one fixed class-name string. Each
 * override hands the helper's returned intent or context to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.HotelFavoritesActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelFavoritesActivity {
    /**
     * Holds the superclass's fully qualified name and is the key passed to every helper call
     * below.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.myelong.HotelFavoritesActivity";
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they apply to views the
        // superclass builds during creation.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
    /**
     * Passes null options to the helper, since this overload has no Bundle.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);    }
    /**
     * The helper's returned intent, not the caller's, is what the superclass starts.
     */
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
}
