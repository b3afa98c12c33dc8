/*
 * An activity that sends its base context, theme, view inflation, service binding and starting,
 * and activity launches through SimpleActivityHelper, each time keyed by one fixed class-name
 * string. Each override passes its original argument, usually with this activity, to the helper
 * and hands the helper's result to the superclass. In onCreate the theme and inflate factory are
 * set before the superclass's creation runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructPaymentCounterImpl;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * The key given to every helper call; it is the superclass's fully qualified name.
 */
public final class baseactivity extends GlobalHotelRestructPaymentCounterImpl{public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructPaymentCounterImpl";
    // The incoming context is replaced by the one the helper provides for this plugin.
    @Override  protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override  public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Only the intent goes through the helper; conn and flags reach the superclass unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override  protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so the theme and factory are already set
        // when the superclass's creation runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override  public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form gives the helper null options but still calls the superclass's
        // two-argument overload.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    @Override  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    @Override  public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
}
