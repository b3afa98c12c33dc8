/*
 * Each override hands its original argument and the plugin name to SimpleActivityHelper, then
 * passes the helper's returned context or intent on to the superclass in place of the original.
 * The activity otherwise behaves as its superclass does.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

import paymentimpl.creditcard.FlightsCreditCardPayImpl;

/**
 * Plugin host activity: routes base context, theme, view inflation, service
 * and activity starts through {@link SimpleActivityHelper} for the plugin.
 */
public final class baseactivity
        extends FlightsCreditCardPayImpl {
    /**
     * Matches the superclass's fully qualified name and is the key passed to every helper call
     * here.
     */
    public static final String _pulginName = "paymentimpl.creditcard.FlightsCreditCardPayImpl";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The supplied newBase is not used. The superclass receives only the helper's context.
        super.attachBaseContext(SimpleActivityHelper
                .overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so they are already in place
        // while the superclass creates itself.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This two-argument form gives the helper null options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
                requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper
                .overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The returned ComponentName comes from the superclass call.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
}
