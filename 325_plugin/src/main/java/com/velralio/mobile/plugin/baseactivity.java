/*
 * Subclasses the order-fill-in activity and routes its base context, theme, view inflation,
 * activity starts and service starts or binds through SimpleActivityHelper, always naming the same
 * fixed activity class string. Each override hands its original argument to the helper and passes
 * whatever the helper returns on to the superclass call.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructBaseOrderFillinActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelRestructBaseOrderFillinActivity {
    /**
     * Holds the same class name that every method below passes to the helper as a literal.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructBaseOrderFillinActivity";

    protected void attachBaseContext(Context context) {
        // The incoming context is not forwarded; the superclass receives only the context the
        // helper returns for the class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelRestructBaseOrderFillinActivity"));
    }

    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flag) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.globalhotel.activity.GlobalHotelRestructBaseOrderFillinActivity", intent), serviceConnection, flag);
    }

    protected void onCreate(Bundle bundle) {
        // Theme and inflate factory are applied before super.onCreate so both are already set when
        // the superclass's creation runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelRestructBaseOrderFillinActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.globalhotel.activity.GlobalHotelRestructBaseOrderFillinActivity", this);
        super.onCreate(bundle);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options bundle, so null is given to the helper in its place.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelRestructBaseOrderFillinActivity", intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelRestructBaseOrderFillinActivity", intent, requestCode, bundle), requestCode, bundle);
    }

    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.globalhotel.activity.GlobalHotelRestructBaseOrderFillinActivity", intent));
    }
}
