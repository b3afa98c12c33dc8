/*
 * Subclasses a host activity and routes its context setup, service binding and starting, activity
 * launches, creation and finish through SimpleActivityHelper, always keyed by the same fixed
 * class-name string. Each override first calls the helper, then hands the helper's result, or the
 * unchanged arguments, to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.specialhouse.activity.MessageListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 宿主代理类
 */
public final class baseactivity extends MessageListActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming newBase is not forwarded; the superclass receives whatever context the
        // helper returns.
        Context newContent = SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.specialhouse.activity.MessageListActivity");
        super.attachBaseContext(newContent);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Only the intent is replaced by the helper's result; conn and flags reach the superclass
        // unchanged.
        Intent service_o = SimpleActivityHelper.overrideBindService(this, "com.velralio.android.specialhouse.activity.MessageListActivity", service);
        return super.bindService(service_o, conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument overload passes null options, so both overloads share one helper entry
        // point.
        Intent intent_o = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.specialhouse.activity.MessageListActivity", intent, requestCode, null);
        super.startActivityForResult(intent_o, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        Intent intent_o = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.specialhouse.activity.MessageListActivity", intent, requestCode, options);
        // The caller's original options go to the superclass along with the rewritten intent.
        super.startActivityForResult(intent_o, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // Returns the superclass's result for the helper-rewritten intent.
        Intent service_o = SimpleActivityHelper.overrideStartService(this, "com.velralio.android.specialhouse.activity.MessageListActivity", service);
        return super.startService(service_o);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so they take effect before any superclass
        // creation code runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.specialhouse.activity.MessageListActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.specialhouse.activity.MessageListActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        // The stack entry is popped before super.finish, using the class name and a package-name
        // string.
        SimpleActivityHelper.popActivityStack("com.velralio.android.specialhouse.activity.MessageListActivity", "com.velralio.android.specialhouse");
        super.finish();
    }
}
