/*
 * Subclasses HomeActivity and routes each lifecycle, service and launch hook through
 * SimpleActivityHelper, always keyed by the same class-name string, then calls the superclass with
 * whatever the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.home.HomeActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 插件的Activity基类
 */
public final class baseactivity extends HomeActivity {

    /**
     * 使用插件辅助类提供的Context替换传入的Context
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming newBase is never passed on; the base context comes only from the helper's
        // result for the fixed class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.home.HomeActivity"));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.home.HomeActivity",service), conn, flags);
    }

    @Override
    public void finish() {
        // The helper runs with the class name and package string before super.finish(), while the
        // activity is still unfinished.
        SimpleActivityHelper.popActivityStack("com.velralio.android.home.HomeActivity", "com.velralio.android.home");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so they are already in place
        // while the superclass creates the activity.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.home.HomeActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.home.HomeActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This two-argument form passes null options to the helper, while the overload below
        // forwards its own options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.home.HomeActivity", intent, requestCode, null) ,requestCode);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.home.HomeActivity", intent,requestCode,options), requestCode, options);
    }
    
    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.home.HomeActivity",service));
    }
}
