/*
 * Each override passes its argument through a SimpleActivityHelper call keyed by the plugin name,
 * then gives the helper's return value to the superclass, so the parent activity only ever sees
 * the helper's version.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.international.IFlightOrderFillinActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin wrapper that routes context, theme, view inflation, service and activity calls
 * of IFlightOrderFillinActivity through SimpleActivityHelper.
 */
public final class baseactivity extends IFlightOrderFillinActivity {
    
    /**
     * Key passed to every helper call; it equals the parent class's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.flight.activity.international.IFlightOrderFillinActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so the theme and inflate factory are in
        // place before the parent builds any views.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is not forwarded; the parent receives whatever context the helper returns for
        // this plugin name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
    
    @Override
    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload hands the helper a null options bundle, while the caller's requestCode
        // goes unchanged to super.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

}
