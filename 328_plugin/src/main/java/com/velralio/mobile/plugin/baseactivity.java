/*
 * Subclasses CitySelectActivity and sends its context, service, theme, view-inflation and
 * activity-start calls through SimpleActivityHelper, each keyed by the _pulginName string. Every
 * intent-handling override passes the helper's returned intent to the superclass in place of the
 * caller's.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.CitySelectActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 插件类，代理原类实现
 */
public final class baseactivity extends CitySelectActivity {
    //插件名
    public static final String _pulginName = "com.velralio.android.railway.activity.CitySelectActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context handed to the superclass comes from the helper, looked up by the plugin name
        // alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
            int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so whatever they set is in place before the
        // superclass's own onCreate code runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This two-argument form passes null as the options bundle to the helper.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null),
                requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, bundle),
                requestCode, bundle);
    }

}
