/*
 * Subclasses a host activity so that each framework call is first passed to the plugin helper,
 * with the host activity's class name as a key. Theme and view factory are applied before
 * super.onCreate, and the base context is swapped at attach time. Every outgoing activity or
 * service Intent goes through the helper, and the superclass gets whatever the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 插件Activity：主题、布局工厂、Context、启动Activity/Service及出栈均交由 SimpleActivityHelper 处理。
 */
public final  class baseactivity extends com.velralio.myelong.activity.MyElongUpgradePacksActivity
{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, since the superclass may
        // inflate its layout there and views built earlier would miss them.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongUpgradePacksActivity", baseactivity.this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongUpgradePacksActivity", baseactivity.this);
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The system-supplied newBase is not used; the helper's context for this class name is
        // attached instead.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongUpgradePacksActivity"));
    }


    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(baseactivity.this, "com.velralio.myelong.activity.MyElongUpgradePacksActivity", service), conn, flags);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Options are passed as null so this form goes through the same helper call as the
        // overload that takes options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, "com.velralio.myelong.activity.MyElongUpgradePacksActivity", intent, requestCode, null), requestCode);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, "com.velralio.myelong.activity.MyElongUpgradePacksActivity", intent, requestCode, options), requestCode, options);
    }


    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(baseactivity.this, "com.velralio.myelong.activity.MyElongUpgradePacksActivity", service));
    }


    @Override
    public void finish() {
        // The helper's stack entry, keyed by class name and package name, is popped before
        // super.finish() runs.
        SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.MyElongUpgradePacksActivity", "com.velralio.android.myelong");
        super.finish();
    }

}
