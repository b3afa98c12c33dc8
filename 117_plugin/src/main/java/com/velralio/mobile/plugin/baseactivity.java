/*
 * Wraps a railway order-list activity so that a plugin host can run it. Each overridden lifecycle,
 * service and launch call first passes its context or intent through SimpleActivityHelper, keyed
 * by the plugin class name, and then forwards the result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.myelong.MyElongRailwayOrderListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host wrapper: routes context, theme, service and activity calls
 * through SimpleActivityHelper for the wrapped plugin activity.
 */
public final class baseactivity extends MyElongRailwayOrderListActivity {
    /**
     * Key passed to every helper call; its value is the fully qualified name of the superclass.
     */
    public static final String _pulginName = "com.velralio.android.railway.activity.myelong.MyElongRailwayOrderListActivity";

    protected void attachBaseContext(Context base) {
        // The superclass receives the context the helper builds for this plugin name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, where the superclass may
        // inflate its views.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload gives the helper null options, the same as having no launch options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
}
