/*
 * Extends BusStationLocationActivity so that its base context, theme, view inflation, service
 * binding and starting, and activity launches all go through SimpleActivityHelper first. Each
 * override passes the helper the same fixed class name, then hands the context or intent the
 * helper returns to the superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.BusStationLocationActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends BusStationLocationActivity {
    /**
     * Holds the same class name string that each override below passes as a literal.
     */
    public static final String _pulginName = "com.velralio.android.bus.activity.BusStationLocationActivity";

    protected void attachBaseContext(Context context) {
        // The incoming context is not forwarded; the superclass receives whatever context the
        // helper returns for the class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.bus.activity.BusStationLocationActivity"));
    }


    protected void onCreate(Bundle savedInstanceState) {
        // Simple 模式可以单独在此配置一个主题
        SimpleActivityHelper.onCreateSetTheme( "com.velralio.android.bus.activity.BusStationLocationActivity",this);
        // Both helper calls come before super.onCreate so the theme and inflate factory are
        // already set when the superclass inflates its views.
        SimpleActivityHelper.setCustomViewInflateFactory( "com.velralio.android.bus.activity.BusStationLocationActivity",this);
        super.onCreate(savedInstanceState);
    }


    public boolean bindService(Intent service, ServiceConnection conn,
                               int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.android.bus.activity.BusStationLocationActivity",  service), conn, flags);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options Bundle, so null is passed to the helper.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.bus.activity.BusStationLocationActivity", intent,requestCode,null), requestCode);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.bus.activity.BusStationLocationActivity",intent,requestCode,options),requestCode,options);
    }
    @Override
    public ComponentName startService(Intent service) {
        // The superclass result is returned unchanged; only the intent is replaced.
        return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.android.bus.activity.BusStationLocationActivity",service));
    }
}
