/*
 * Subclasses the flight search activity and sends its theme, view inflation, base context and each
 * service and activity start through SimpleActivityHelper, keyed by one plugin name. Each override
 * swaps in the helper's returned intent or context, then delegates to the inherited method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.FlightsSearchActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Local shell activity that routes context, service and activity calls of the
 * wrapped plugin activity through {@link SimpleActivityHelper}.
 */
public final class baseactivity extends FlightsSearchActivity {

    /**
     * Key passed to every helper call; it equals the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.flight.activity.FlightsSearchActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set first so both are in place before the superclass's
        // onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        // The supplied baseContext is ignored; only the context returned by the helper is
        // attached.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), connection, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload gives the helper null options; the three-argument overload forwards its
        // own.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

}
