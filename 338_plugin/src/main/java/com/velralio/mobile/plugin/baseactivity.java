/*
 * Extends the plugin's photos activity so that its base context, service starts and binds, and
 * activity launches each go through SimpleActivityHelper, keyed by the plugin class name, before
 * reaching the framework; onCreate applies the helper's theme and view inflate factory first.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelPhotosActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/** Host activity for the plugin's HotelPhotosActivity; routes context, service and activity calls through SimpleActivityHelper. */
public final class baseactivity extends HotelPhotosActivity {
    /**
     * Key passed to every SimpleActivityHelper call in this class; its value names the superclass.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.HotelPhotosActivity";

    protected void attachBaseContext(Context context) {
        // The context given to super comes from the helper's lookup by _pulginName, not from the
        // context argument.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // Passes null options to the helper so both overloads share one intent-rewriting path.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, since the superclass may
        // inflate its layout there and views inflated earlier would not get them.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
}
