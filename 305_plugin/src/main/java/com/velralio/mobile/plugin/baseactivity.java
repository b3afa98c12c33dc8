/*
 * Stands in for the hotel detail pop-up screen by subclassing it and passing its base context,
 * theme, view inflation and outgoing activity and service intents through SimpleActivityHelper.
 * Each of these calls uses the same class-name key.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelDetailPopActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 代理activity
 */
public final class baseactivity extends HotelDetailPopActivity {
    /**
     * This key is passed to every SimpleActivityHelper call and matches the superclass's fully
     * qualified name.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.HotelDetailPopActivity";

    /**
     * The theme and the inflate factory are set before super.onCreate, so any layout the parent
     * inflates there already uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	//将R class中的主题代替成插件中的主题
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        //设置view的工厂类
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The incoming newBase is not passed on; the context the helper returns for this key becomes
     * the base instead.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
    	//将R class中的资源替换成插件中的资源
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
    	//替换插件中的Intent
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    /**
     * This overload hands null options to the helper, then calls the two-argument super.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
    	//替换插件中的Intent
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }


    @Override
    public ComponentName startService(Intent intent){
    	//替换插件中的Intent
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }

    /**
     * Only the intent is rewritten; the connection and flags pass through unchanged.
     */
    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags){
    	//替换插件中的Intent
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), conn, flags);
    }
}
