/*
 * Subclasses the customer callback appointment activity so that each theme, context,
 * activity-launch and service hook first hands its arguments to SimpleActivityHelper, keyed by
 * _pulginName. It then calls the superclass with whatever the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.CustomerCallBackAppointmentActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin stub activity that routes context, theme, activity and service calls
 * through SimpleActivityHelper for the wrapped plugin activity.
 */
public final class baseactivity extends CustomerCallBackAppointmentActivity {

    /**
     * Key passed to every helper call; its value is the fully qualified name of the superclass
     * this class extends.
     */
    public static final String _pulginName = "com.velralio.customer.activity.CustomerCallBackAppointmentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so they apply to views the
        // superclass inflates there.
        SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is not forwarded; the attached context is the one the helper returns for the
        // plugin name alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The launched intent is the helper's return value; requestCode passes unchanged and the
        // helper gets null options here.
        super.startActivityForResult(
            SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null),
            requestCode
        );
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(
            SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options),
            requestCode, options
        );
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Only the intent is replaced; conn and flags reach the superclass as given.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }
}
