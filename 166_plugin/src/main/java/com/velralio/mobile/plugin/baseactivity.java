/*
 * Final activity that subclasses the search activity and routes its base context, theme, view
 * inflation, service calls and activity launches through SimpleActivityHelper, passing the same
 * name constant on every call. Each override hands the helper's returned context or intent to the
 * superclass method in place of the original.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructSearchActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelRestructSearchActivity {
    /**
     * Fully qualified name of the superclass, used as the key for every helper call.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructSearchActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is never passed on; the base context comes only from the helper's result for
        // _pulginName.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(
                _pulginName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(
                SimpleActivityHelper.overrideBindService(
                        this, _pulginName, service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so setup done during the superclass's
        // onCreate already sees their effect.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);

        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form gives the helper null options, sharing the rewrite path of the
        // three-argument override.
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(
                        this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(
                        this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(
                SimpleActivityHelper.overrideStartService(
                        this, _pulginName, service));
    }
}
