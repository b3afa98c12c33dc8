/*
 * Wraps ApartmentOrderActivity so that its theme, view inflation, base context, activity launches,
 * service binds and starts, and finish each pass through SimpleActivityHelper first. Every helper
 * call is keyed by the parent activity's class name string, and the helper's returned intent or
 * context is what reaches the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.ApartmentOrderActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends ApartmentOrderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so whatever they set is in place before the
        // parent class's own onCreate executes.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.ApartmentOrderActivity", this);{
            SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.ApartmentOrderActivity", this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The incoming base context is ignored, and the helper's returned context is attached
        // instead.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentOrderActivity"));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Without options, null is passed to the helper in their place.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.apartment.activity.ApartmentOrderActivity",intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.apartment.activity.ApartmentOrderActivity",intent, requestCode, options), requestCode, options);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        // Only the intent is replaced; the connection and flags go to the superclass unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.android.apartment.activity.ApartmentOrderActivity",intent), conn, flags);
    }

    @Override
    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.android.apartment.activity.ApartmentOrderActivity",intent));
    }

    @Override
    public void finish() {
        // The stack entry is popped before super.finish.
        SimpleActivityHelper.popActivityStack("com.velralio.android.apartment.activity.ApartmentOrderActivity", "com.velralio.android.apartment");
        super.finish();
    }
}
