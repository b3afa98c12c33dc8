/*
 * Hosts HotelBookPopActivity under a plugin runtime by subclassing it and sending each intercepted
 * call through SimpleActivityHelper, keyed by the superclass's fully qualified name, before
 * delegating to the superclass. Context attach, theme and view factory setup, service start and
 * bind, activity launches for result, and finish are all routed this way, and the superclass
 * receives whatever context or intent the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelBookPopActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host activity that routes context, theme, service and activity calls
 * for HotelBookPopActivity through SimpleActivityHelper.
 */
public final class baseactivity extends HotelBookPopActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // The context passed to the superclass comes from the helper, looked up by class name;
        // newBase itself is not forwarded.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelBookPopActivity"));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.hotel.activity.HotelBookPopActivity",service), conn, flags);
    }

    @Override
    public void finish() {
        // Asks the helper to pop this class, under the package name, before the platform finish
        // runs.
        SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.HotelBookPopActivity","com.velralio.android.hotel");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are applied before super.onCreate so they are in place before
        // the superclass can inflate any views.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelBookPopActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelBookPopActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options bundle, so null goes to the helper, and the rewritten
        // intent keeps the same request code.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.hotel.activity.HotelBookPopActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.hotel.activity.HotelBookPopActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.hotel.activity.HotelBookPopActivity", service));
    }
}
