package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.ChooseSeatActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Routes the context, theme, view inflation, activity starts and service calls of
 * ChooseSeatActivity through SimpleActivityHelper.
 */
public final class baseactivity extends ChooseSeatActivity{

    /**
     * Key for every helper call; it equals the superclass's full class name.
     */
    public static final String _pulginName= "com.velralio.android.railway.activity.ChooseSeatActivity";


    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is not passed on; the superclass gets only the helper's context.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    /**
     * Theme and inflate factory are set before super.onCreate, so they are in effect while the
     * superclass runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置App的主题
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        //设置自定义View的Inflate工厂
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only the intent returned by the helper is started; options go in as null.
        Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(newIntent, requestCode);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(newIntent, requestCode, options);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        Intent newIntent = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        boolean returnValue = super.bindService(newIntent, conn, flags);
        return returnValue;
    }
    @Override
    public ComponentName startService(Intent service) {
        Intent newIntent = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        ComponentName returnValue = super.startService(newIntent);
        return returnValue;
    }
}
