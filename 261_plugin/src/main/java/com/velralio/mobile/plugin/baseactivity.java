/*
 * Subclasses a station-preference activity and passes each context, theme, service and
 * activity-start call through SimpleActivityHelper, keyed by one class-name constant. Each
 * override hands the helper's result to the superclass in place of the original argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwaySelectPreferenceStationActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host wrapper that routes context, service and activity calls of the
 * wrapped activity through {@link SimpleActivityHelper}.
 */
public final class baseactivity extends RailwaySelectPreferenceStationActivity {
    /**
     * Key passed to every helper call; it names this class's superclass.
     */
    public static final String _pulginName = "com.velralio.android.railway.activity.RailwaySelectPreferenceStationActivity";
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context given to super comes only from the helper; newBase is not forwarded.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so whatever they install is in place before
        // the parent's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form passes null options to the helper.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The returned intent replaces the one given.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
}
