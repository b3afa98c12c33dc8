/*
 * Runs the bus order list screen as a subclass whose hooks pass each intent, the base context, the
 * theme and the view inflation through SimpleActivityHelper, keyed by one fixed name. Rewritten
 * intents then go on to the inherited implementations.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.BusOrderListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.android.bus.activity.BusOrderListActivity {
    /**
     * Holds the superclass's fully qualified name. It is the key given to every helper call here.
     */
    public static final String _pulginName = "com.velralio.android.bus.activity.BusOrderListActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The newBase argument is not passed on; the attached context comes only from the helper's
        // result for this name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so the theme and inflate factory are set
        // before the inherited onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument overload passes null options, so the helper gets the same parameter
        // list as the three-argument form.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // Only the rewritten intent reaches the inherited startService; its ComponentName result
        // is returned as is.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
}
