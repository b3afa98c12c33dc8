/*
 * Wraps the date picker activity so that its theme, view inflation, base context, outgoing
 * activity and service intents, and finish all pass through SimpleActivityHelper. Each override
 * hands the helper the same key, the parent class's fully qualified name. Where the helper returns
 * a value, that value replaces the argument, and the call then goes to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.ApartmentDatePickerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends ApartmentDatePickerActivity {
    /**
     * The helper may return a different intent, and that is the one the superclass launches; this
     * overload passes null for options.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, "com.velralio.android.apartment.activity.ApartmentDatePickerActivity", intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(baseactivity.this, "com.velralio.android.apartment.activity.ApartmentDatePickerActivity", intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * The theme and inflate factory are set before super.onCreate because a theme applies only to
     * views inflated after it is set, and the parent may build its layout during onCreate.
     */
    protected void onCreate(Bundle savedInstanceState) {
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.ApartmentDatePickerActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.ApartmentDatePickerActivity", this);
        super.onCreate(savedInstanceState);
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        service = SimpleActivityHelper.overrideBindService(baseactivity.this, "com.velralio.android.apartment.activity.ApartmentDatePickerActivity", service);
        return super.bindService(service, conn, flags);
    }

    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService(baseactivity.this, "com.velralio.android.apartment.activity.ApartmentDatePickerActivity", service);
        return super.startService(service);
    }

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentDatePickerActivity"));
    }

    /**
     * The stack entry is popped before the superclass finishes the activity.
     */
    public void finish() {
        SimpleActivityHelper.popActivityStack("com.velralio.android.apartment.activity.ApartmentDatePickerActivity", "com.velralio.android.apartment");
        super.finish();
    }
}
