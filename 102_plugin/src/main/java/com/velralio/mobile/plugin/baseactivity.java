/*
 * Subclasses a concrete activity and hands each lifecycle or outgoing call to
 * SimpleActivityHelper, keyed by _pulginName, then passes the helper's result to the superclass: a
 * replacement base context, theme and inflate factory, or rewritten service and activity intents.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306NewActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host activity that routes context, theme, service and activity calls
 * through {@link SimpleActivityHelper} for the wrapped plugin activity.
 */
public final class baseactivity extends MyElongRailwayOrderDetails12306NewActivity {
    /**
     * Key passed to every helper call; it equals the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.android.railway.activity.myelong.MyElongRailwayOrderDetails12306NewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so the superclass's inflation
        // uses them.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is not used; the helper builds the context from the name alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public ComponentName startService(Intent service) {
        // The superclass receives whatever intent the helper returns.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options route this overload through the same helper call as the one below.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }
}
