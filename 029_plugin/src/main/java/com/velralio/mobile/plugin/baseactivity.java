/*
 * Wraps an existing delivery-address activity so that the intents it sends to start activities or
 * services, and the context and theme it runs with, first pass through SimpleActivityHelper under
 * a fixed key string. Each override hands the intent or context that the helper returns to the
 * superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.DeliveryAddressSelectActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends DeliveryAddressSelectActivity {
    /**
     * Key passed to every helper call in this class; it equals the superclass's fully qualified
     * name.
     */
    public static final String _pulginName = "com.velralio.android.railway.activity.DeliveryAddressSelectActivity";

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Intent overrideIntendt = SimpleActivityHelper.overrideStartActivityForResult(this,
                _pulginName, intent, requestCode, null);
        super.startActivityForResult(overrideIntendt, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Intent overrideIntendt = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName,
                intent, requestCode, options);
        super.startActivityForResult(overrideIntendt, requestCode, options);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        Intent overrideIntendt = SimpleActivityHelper.overrideBindService(this, _pulginName,
                intent);
        return super.bindService(overrideIntendt, conn, flags);
    }

    @Override
    public ComponentName startService(Intent intent) {
        Intent overrideIntendt = SimpleActivityHelper.overrideStartService(this, _pulginName,
                intent);
        return super.startService(overrideIntendt);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
      // The base context comes from the helper, looked up by the key alone; newBase is not passed
      // along.
      Context overrideContext = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
      super.attachBaseContext(overrideContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置插件Activity的主题
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        // Theme and inflate factory are set before super.onCreate so that views inflated during
        // the superclass's creation use them.
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
        super.onCreate(savedInstanceState);
        
    }
}
