/*
 * Routes this activity's result-returning activity starts, service starts and service binds
 * through SimpleActivityHelper before the parent class sees them, always keyed by one fixed name
 * string. Each override replaces the intent with the one the helper returns and then calls the
 * parent method with it. Context attachment and creation are hooked the same way.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelOrderDetailActivity {


    /**
     * Passed to every helper call so the helper can tell which entry's settings to apply.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity";

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload passes null options to the same helper the three-argument overload uses.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    public ComponentName startService(Intent intent) {
        intent = SimpleActivityHelper.overrideStartService(this, _pulginName, intent);
        return super.startService(intent);
    }

    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        intent = SimpleActivityHelper.overrideBindService(this, _pulginName, intent);
        return super.bindService(intent, serviceConnection, flags);
    }

    protected void attachBaseContext(Context newBase) {
        // The given context is replaced by the plugin's own base context.
        newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(newBase);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they are already in place
        // while the parent's creation code runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

}
