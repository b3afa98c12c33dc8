package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.payment.PreHotelPaymengCounterImpl;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Every override passes the parent class's fully qualified name as the key, so a rename of that
 * class must be mirrored in all six strings.
 */
public final class baseactivity extends PreHotelPaymengCounterImpl {

    @Override
    protected void onCreate(Bundle bundle) {
        // Both calls run before super.onCreate so the theme and inflate factory are in place
        // before the parent builds its views.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.payment.PreHotelPaymengCounterImpl", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.payment.PreHotelPaymengCounterImpl", this);
        super.onCreate(bundle);
    }

    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,
                "com.velralio.android.apartment.payment.PreHotelPaymengCounterImpl", intent));
    }

    protected void attachBaseContext(Context context) {
        // The incoming context is ignored; the base context comes only from the helper.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.payment.PreHotelPaymengCounterImpl"));
    }

    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,
                "com.velralio.android.apartment.payment.PreHotelPaymengCounterImpl", intent), connection, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options go to the helper here, while the two-argument super call is kept.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.android.apartment.payment.PreHotelPaymengCounterImpl", intent, requestCode, (Bundle) null), requestCode);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.payment.PreHotelPaymengCounterImpl", intent, requestCode, options), requestCode, options);
    }
}
