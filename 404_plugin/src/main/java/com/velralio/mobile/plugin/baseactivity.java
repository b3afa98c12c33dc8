/*
 * Makes a concrete activity out of the plugin's activity class, passing each intercepted framework
 * call through a SimpleActivityHelper hook keyed by one class name before the superclass handles
 * it.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructSelectFCodeActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin host stub: routes context, theme, activity and service calls through SimpleActivityHelper for the wrapped plugin activity.
public final class baseactivity extends GlobalHotelRestructSelectFCodeActivity {
    /**
     * Matches the extends clause; every helper call here is keyed by it, so both must change
     * together.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructSelectFCodeActivity";

    protected void attachBaseContext(Context context) {
        // The helper builds the base context from the plugin name alone; the incoming context is
        // not passed on.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), connection, flags);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflater factory are set before super.onCreate so they apply when the
        // superclass's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload gives the helper null options; requestCode reaches both calls unchanged.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }
}
