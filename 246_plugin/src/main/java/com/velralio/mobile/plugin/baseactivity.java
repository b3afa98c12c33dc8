/*
 * Runs a flight payment-success activity with its context, theme, view inflation, activity
 * launches and service calls passed through SimpleActivityHelper, each keyed by one fixed class
 * name. The theme and inflate factory are set before super.onCreate, so they are in place when the
 * parent builds its views.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightPaySuccessActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * activity/service重定向基类
 */
public final class baseactivity extends FlightPaySuccessActivity {
    /**
     * Key passed to every helper call below; it names the parent class.
     */
    public static final String _pulginName="com.velralio.flight.activity.FlightPaySuccessActivity";

    @Override
    protected void attachBaseContext(Context base) {
        // The incoming base is ignored; only the context the helper returns is attached.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload passes null options to the helper, while the original request code still
        // reaches the parent unchanged.
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode,options), requestCode,options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The parent's return value is passed back as is.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Only the intent goes through the helper; the connection and flags reach the parent
        // unchanged.
        return super.bindService(
                SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }
}
