/*
 * Subclasses an existing activity so each lifecycle and launch call first passes through
 * SimpleActivityHelper, keyed by one constant class name, before the superclass handles it.
 * Intents for binding, starting services and starting activities are swapped for the helper's
 * returned intent. onCreate applies the theme and inflate factory before calling super.onCreate.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.AddBusCustomerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends AddBusCustomerActivity {
    /**
     * Key passed to every helper call; it equals the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.android.bus.activity.AddBusCustomerActivity";

    // The plugin's own context replaces the one passed in by the system.
    @Override
    protected void attachBaseContext(Context context) {
        // The incoming context is ignored, so only the name decides which base context is
        // attached.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // The connection and flags pass through unchanged; only the intent is replaced.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), connection, flags);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Both setup calls run before super.onCreate so the theme and view factory are in place
        // when the superclass builds its views.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(bundle);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload hands the helper null options, while the three-argument one below forwards
        // the caller's bundle.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }
}
