/*
 * Subclasses the hotel search activity so its base context, service binds and starts, and activity
 * starts pass through SimpleActivityHelper, keyed by the class name in _pulginName, before
 * reaching the superclass. In onCreate, the theme and view inflate factory are set before the
 * superclass runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelSearchActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelSearchActivity {

    public final static String _pulginName = "com.velralio.hotel.activity.HotelSearchActivity";

    /**
     * The newBase argument is not passed on; the superclass gets whatever context the helper
     * returns for _pulginName.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public boolean bindService(Intent service, ServiceConnection conn,
                               int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,service), conn, flags);
    }

    /**
     * Both startActivityForResult overloads hand the helper's returned intent up with the same
     * request code; this one gives the helper null options.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,null), requestCode);
    }

    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
    }

    public void startActivityForResult(Intent intent, int requestCode,
            Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set first so they are in place before the superclass's
        // onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
	}
}
