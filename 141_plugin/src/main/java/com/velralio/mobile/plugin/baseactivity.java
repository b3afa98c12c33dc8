/*
 * Runs an existing order-list activity inside a plugin host by sending its lifecycle, service and
 * launch calls through SimpleActivityHelper first. Each call is keyed by the wrapped activity's
 * class name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongAllOrderActivity;

// Plugin host wrapper: routes context, theme, service and activity calls through SimpleActivityHelper.
public final class baseactivity extends MyElongAllOrderActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming newBase is not passed on; the base context comes only from the helper's
        // lookup by class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongAllOrderActivity"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so that views inflated during
        // the superclass's creation already use them.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongAllOrderActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongAllOrderActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags)
    {
        // Whatever Intent the helper returns replaces the caller's Intent; conn and flags pass
        // through unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.MyElongAllOrderActivity", service), conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.MyElongAllOrderActivity", service));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
       // Passes null options so both overloads share one helper path; requestCode is forwarded as
       // given.
       super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongAllOrderActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongAllOrderActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public void finish() {
        // The stack entry is popped before super.finish runs; the package name is the second key.
        SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.MyElongAllOrderActivity", "com.velralio.android.myelong");
        super.finish();
    }

}
