/*
 * Activity subclass that stands in for the named hotel order-flow activity and sends its base
 * context, theme, view inflation, service and activity-start calls through SimpleActivityHelper.
 * Each override passes the fixed _pulginName to the helper and gives the helper's result to the
 * matching superclass method. No state is kept beyond that constant name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Intent;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Replacement for com.velralio.hotel.activity.myelong.HotelOrderFlowActivity
 */
public final class baseactivity extends com.velralio.hotel.activity.myelong.HotelOrderFlowActivity {
    /**
     * 定义hotel 插件 com.velralio.hotel.activity.myelong.HotelOrderFlowActivity 替换类
     */
    public static final String _pulginName = "com.velralio.hotel.activity.myelong.HotelOrderFlowActivity";

    @Override
    protected void attachBaseContext(android.content.Context newBase) {
        // The base context comes from the helper, keyed only by the plugin name; newBase is not
        // passed on.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(android.content.Intent service, android.content.ServiceConnection conn, int flags) {

        // Only the intent is rewritten by the helper; conn and flags reach the superclass
        // unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,service), conn, flags);

    }

    /**
     * onCreate
     * set custom view inflate factory & set theme
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        //set theme
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);

        //set CustomViewInflateFactory
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);

        // Theme and inflate factory are set before the superclass onCreate runs.
        super.onCreate(savedInstanceState);
    }


    @Override
    public void startActivityForResult(android.content.Intent intent, int requestCode) {
        // This variant has no options bundle, so null is passed to the helper.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName, intent, requestCode, null), requestCode);
    }


    @Override
    public void startActivityForResult(android.content.Intent intent, int requestCode, android.os.Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this ,_pulginName, intent, requestCode, options), requestCode, options);
    }
	
    @Override
    public ComponentName startService(Intent service) {
        // The intent returned by the helper, not the caller's, is the one started.
        return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
    }
}
