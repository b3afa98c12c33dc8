/*
 * Routes one activity's service starts, service binds, activity starts, theme, view inflation and
 * base context through SimpleActivityHelper, always keyed by the same fully qualified class name.
 * Each override first passes its arguments to the helper, then hands the intent it returns to the
 * superclass. finish removes the helper's stack entry before the activity itself finishes.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelCustomerPickActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelCustomerPickActivity {
    @Override
    public ComponentName startService(Intent intent) {
        // The superclass starts whatever intent the helper returns, which may differ from the
        // caller's.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.globalhotel.activity.GlobalHotelCustomerPickActivity", intent));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.globalhotel.activity.GlobalHotelCustomerPickActivity", intent), serviceConnection, i);
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        // This overload passes a null bundle, so both overloads share one helper call.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelCustomerPickActivity", intent, i, null), i);
    }

    @Override
    public void startActivityForResult(Intent intent, int i, Bundle bundle) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.globalhotel.activity.GlobalHotelCustomerPickActivity", intent, i, bundle), i, bundle);
    }

    @Override
    public void finish() {
        // The stack entry is popped before super.finish() runs.
        SimpleActivityHelper.popActivityStack("com.velralio.globalhotel.activity.GlobalHotelCustomerPickActivity", "com.velralio.android.globalhotel");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Theme and inflate factory are set before super.onCreate so they apply to views the
        // superclass creates there.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.globalhotel.activity.GlobalHotelCustomerPickActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.globalhotel.activity.GlobalHotelCustomerPickActivity", this);
        super.onCreate(bundle);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The plugin helper supplies the base context; the passed-in one is not used.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.globalhotel.activity.GlobalHotelCustomerPickActivity"));
    }
}
