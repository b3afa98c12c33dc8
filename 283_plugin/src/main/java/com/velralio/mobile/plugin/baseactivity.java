/*
 * Proxy activity that extends the hotel offer-tip activity and sends its activity starts, service
 * starts and binds, base context and theme setup through SimpleActivityHelper, always keyed by
 * _pulginName. Each override hands the incoming intent to the helper and passes on whatever the
 * helper returns to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelSpecialOfferTipActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Activity代理
 */
public final class baseactivity extends HotelSpecialOfferTipActivity {
    
    /**
     * 插件名称
     */
    public static final String _pulginName = "com.velralio.hotel.activity.HotelSpecialOfferTipActivity";

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The intent is swapped before the superclass sees it, while requestCode and options go
        // through unchanged.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form passes null options to the helper.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), conn, flags);
    }

    /**
     * 使用插件提供的Context替代传入的Context
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is ignored; the base context comes only from the helper for _pulginName.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
}
