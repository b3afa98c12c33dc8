/*
 * Wraps the order-list activity it extends so that it runs inside a plugin host: each overridden
 * hook passes its argument, together with the fixed name in _pulginName, to SimpleActivityHelper,
 * then gives the helper's result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.OrderManagerHotelListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends OrderManagerHotelListActivity {

    /**
     * The helper receives this class name on every call, so it must match the wrapped superclass.
     */
    public final static String _pulginName = "com.velralio.hotel.activity.myelong.OrderManagerHotelListActivity";

    /**
     * The incoming newBase is ignored; the base context comes only from the helper, looked up by
     * name.
     */
    protected void attachBaseContext(Context newBase) {
        //使用插件提供的Context
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public boolean bindService(Intent intent, ServiceConnection mServiceConn, int flags) {
        //支持bindService
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), mServiceConn, flags);
    }

    /**
     * Theme and view factory are installed before super.onCreate, so the superclass's own setup
     * already sees them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        //支持修改主题
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        //支持所有自定义的Factory
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Passes null options, matching the two-argument overload.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        //普通的无参startActivityForResult
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        //普通的带param的 startActivityForResult
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    /**
     * The service intent is rewritten by the helper before the framework starts it.
     */
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
}
