/*
 * Subclasses the international flight order list activity and routes context, service-binding,
 * service-start and activity-start calls through SimpleActivityHelper before delegating to the
 * superclass. Every helper call is keyed by the same constant class name. The context or intent
 * the helper returns replaces the caller's argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.international.InternationalFlightOrderListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host wrapper: routes context, service and activity calls through
 * SimpleActivityHelper using the wrapped activity's class name.
 */
public final class baseactivity extends InternationalFlightOrderListActivity {

    /**
     * Key passed to every helper call; it equals the fully qualified name of the superclass.
     */
    public static final String _pulginName = "com.velralio.flight.activity.international.InternationalFlightOrderListActivity";

    protected void attachBaseContext(Context base) {
        // The Context passed in is discarded; only the helper's result reaches the superclass.
        base = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(base);
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so the theme and view factory are set
        // before the superclass's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload passes null options so that both overloads use the same helper call, and
        // the returned intent is the one started.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    public ComponentName startService(Intent service) {
        // As with bindService, the helper's returned intent replaces the caller's before it
        // reaches the superclass.
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }

}
