/*
 * Subclasses the complaint activity so that its base context, theme, view inflation, activity
 * launches and service starts and binds each go through a helper call keyed by the parent's full
 * class name. Each override passes on the value the helper returns instead of its own argument.
 */
package com.velralio.mobile.plugin;

import com.velralio.customer.activity.CustomerServiceHotelComplaintActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host stub for CustomerServiceHotelComplaintActivity; context, theme, inflation,
 * activity and service calls are routed through SimpleActivityHelper.
 */
public final class baseactivity extends CustomerServiceHotelComplaintActivity {
    @Override
    protected void attachBaseContext(android.content.Context context) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.customer.activity.CustomerServiceHotelComplaintActivity"));
    }
    @Override
    public void startActivityForResult(android.content.Intent intent, int requestCode) {
        // The helper gets null options here, and the Intent it returns is launched with the
        // unchanged request code.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.customer.activity.CustomerServiceHotelComplaintActivity", intent, requestCode, null), requestCode);
    }
    @Override
    public void startActivityForResult(android.content.Intent intent, int requestCode, android.os.Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.customer.activity.CustomerServiceHotelComplaintActivity", intent, requestCode, options), requestCode, options);
    }
    @Override
    public boolean bindService(android.content.Intent service, android.content.ServiceConnection conn, int flags) {
        // Only the Intent goes to the helper, while the connection and flags reach the superclass
        // as given.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.customer.activity.CustomerServiceHotelComplaintActivity", service), conn, flags);
    }
    @Override
    public android.content.ComponentName startService(android.content.Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.customer.activity.CustomerServiceHotelComplaintActivity", service));
    }
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Both calls run before super.onCreate because a theme applies only to views created after
        // it is set.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.customer.activity.CustomerServiceHotelComplaintActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.customer.activity.CustomerServiceHotelComplaintActivity", this);
        super.onCreate(savedInstanceState);
    }

}
