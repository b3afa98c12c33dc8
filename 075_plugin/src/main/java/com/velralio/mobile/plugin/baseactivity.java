/*
 * Makes a final subclass of an existing activity that routes its base context, theme, view
 * inflation, activity launches and service calls through SimpleActivityHelper, each keyed by
 * _pulginName.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 插件入口类：继承插件中的activity，并把上下文、主题、启动activity及服务的调用交给 SimpleActivityHelper 处理。
 */
public final  class baseactivity  extends com.velralio.globalhotel.activity.GlobalHotelRestructOrderFillinActivity {
    
    /**
     * Key given to every helper call; it matches the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructOrderFillinActivity";

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The helper returns the intent that is actually launched, while the request code passes
        // through unchanged.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName, intent, requestCode,null),requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Options go both to the helper and on to super.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName, intent, requestCode,options),requestCode,options);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context comes from the helper by key, and newBase is not passed along.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These run before super.onCreate so the theme and inflate factory are set before any
        // views get inflated.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Only the service intent is rewritten; conn and flags pass through unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName, service), conn,flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName, service));
    }
}
