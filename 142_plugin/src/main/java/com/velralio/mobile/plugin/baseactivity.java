/*
 * Subclasses HotelFavoritesActivity so that each overridden hook first passes its name string, and
 * for outgoing calls its intent, through a static SimpleActivityHelper call, then hands the result
 * to the superclass. No instance state is kept; the helper always runs before the matching super
 * call.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.HotelFavoritesActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Host-side wrapper that routes context, service and activity calls of HotelFavoritesActivity through SimpleActivityHelper.
public final class baseactivity extends HotelFavoritesActivity {
    /**
     * The base argument is not used; only the context returned by the helper reaches the
     * superclass.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // The plugin context replaces the one passed in by the system.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.myelong.HotelFavoritesActivity"));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        // The intent returned by the helper, not the caller's, is the one bound; conn and flags
        // pass through unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.myelong.HotelFavoritesActivity", intent), conn, flags);
    }

    @Override
    public void finish() {
        // The helper call comes before super.finish(), so it runs while the activity is still
        // active.
        SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.myelong.HotelFavoritesActivity","com.velralio.android.hotel");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so any view the superclass
        // inflates there already uses them.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.myelong.HotelFavoritesActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.myelong.HotelFavoritesActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This form passes null options to the helper, so both overloads share one helper
        // signature.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.HotelFavoritesActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.HotelFavoritesActivity", intent, requestCode, options), requestCode, options);
    }


    @Override
    public ComponentName startService(Intent service) {
        // Returns what the system returns for the rewritten intent.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.myelong.HotelFavoritesActivity", service));
    }
}
