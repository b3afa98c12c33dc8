/*
 * Activity that extends BusPaymentCounterImpl and routes its base context, service starts and
 * binds, and activity launches through SimpleActivityHelper, keyed by one name string. Each
 * override hands the original intent or context to the helper and passes the helper's result to
 * the superclass, leaving other arguments unchanged.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.payment.BusPaymentCounterImpl;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends BusPaymentCounterImpl {
    /**
     * Key given to every helper call; it matches the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.android.bus.payment.BusPaymentCounterImpl";
    @Override
    protected void attachBaseContext(Context newBase) {
        // The helper supplies the plugin's own context in place of newBase.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));

    }
    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        // Only the intent is rewritten; conn and flags reach the superclass as given.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), conn, flags);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory must be set before super.onCreate, since Android applies a
        // theme only to views created after it is set.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options lets this overload share the helper call used by the three-argument form.
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null),
                requestCode);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(
            SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), 
            requestCode, options);
    }
    @Override
    public ComponentName startService(Intent service) {
        // Returns the superclass's result for the rewritten intent.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
}
