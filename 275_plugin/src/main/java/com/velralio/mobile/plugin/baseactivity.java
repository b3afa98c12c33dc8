/*
 * Subclasses a fixed host activity and passes its context attach, service bind and start, activity
 * launches, creation and finish through SimpleActivityHelper, each keyed by the parent class name
 * string. Where a helper returns a value, that value replaces the argument handed to the
 * superclass; otherwise the helper runs before the superclass call.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.NewHotelOrderDetailsActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin stub: routes the host activity's context, service and activity calls through SimpleActivityHelper.
public final class baseactivity extends NewHotelOrderDetailsActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // The incoming base context is not used; the superclass receives only the context the
        // helper builds from the class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.myelong.NewHotelOrderDetailsActivity"));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.myelong.NewHotelOrderDetailsActivity", service), conn, flags);
    }

    @Override
    public void finish() {
        // The stack entry is popped before super.finish(), so the helper runs while the activity
        // is still active.
        SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.myelong.NewHotelOrderDetailsActivity", "com.velralio.android.hotel");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they are already in place
        // when the superclass runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.myelong.NewHotelOrderDetailsActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.myelong.NewHotelOrderDetailsActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so null is passed to the helper; requestCode reaches the
        // superclass unchanged.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.NewHotelOrderDetailsActivity", intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.NewHotelOrderDetailsActivity", intent, requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.myelong.NewHotelOrderDetailsActivity", service));
    }
}
