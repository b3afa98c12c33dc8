/*
 * Wraps a host activity so that its base context, theme, view inflation, service calls and
 * activity launches all pass through SimpleActivityHelper, each keyed by one plugin name constant.
 * Each override swaps in the helper's result and then defers to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.HotelOrderExpressFlowActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelOrderExpressFlowActivity {
    /**
     * Holds the superclass's fully qualified name and is passed to every helper call.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.myelong.HotelOrderExpressFlowActivity";

    // The incoming context is not used; the helper supplies the plugin's base context.
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(
                _pulginName));
    }

    @Override
    public boolean bindService(final Intent service, final ServiceConnection conn,
                               final int flags) {
        // Only the intent is rewritten by the helper; the connection and flags pass through
        // unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,
                _pulginName, service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they apply to whatever the
        // superclass builds there.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        // Passes null options so this overload shares the helper path used by the three-argument
        // form.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(
                this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode,
                                       final Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(
                this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(final Intent service) {
        // The helper may replace the intent before the service is started.
        return super.startService(SimpleActivityHelper.overrideStartService(
                this, _pulginName, service));
    }
}
