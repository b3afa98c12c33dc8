/*
 * A stub activity that subclasses a hotel order-fill activity and, at each overridden entry point,
 * hands the plugin name constant to SimpleActivityHelper. It then passes the context or intent the
 * helper returns on to the superclass. That constant is the only state the methods share.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructUnLoginOrderFillinActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin stub activity that routes its context, theme, service and activity calls
 * through SimpleActivityHelper for the named plugin activity.
 */
public final class baseactivity extends GlobalHotelRestructUnLoginOrderFillinActivity {

    /**
     * Every helper call looks the plugin up by this value, which matches the superclass's fully
     * qualified name.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructUnLoginOrderFillinActivity";

    @Override
    protected void attachBaseContext(final Context base) {
            // The plugin's own context replaces the given base context.
            super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public boolean bindService(final Intent inservice, final ServiceConnection conn, final int flags) {
            return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, inservice), conn, flags);
    }

    protected void onCreate(final Bundle icicle) {
            // The theme and inflate factory are set before super.onCreate, because views inflated
            // there use whatever theme and factory are in place at that moment.
            SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
            SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
            super.onCreate(icicle);
    }

    public void startActivityForResult(final Intent intent, final int requestCode) {
            // Passing null options lets both overloads share one helper path, and requestCode
            // reaches the superclass unchanged.
            final Intent sd = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
            super.startActivityForResult(sd, requestCode);
    }

    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
            final Intent sd = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
            super.startActivityForResult(sd, requestCode, options);
    }

    public ComponentName startService(final Intent service) {
            return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }


}
