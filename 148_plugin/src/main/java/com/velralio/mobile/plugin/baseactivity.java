/*
 * Extends ApartmentBookingNoticeActivity and routes context attachment, theme and inflater setup,
 * service start and bind, activity launches and finishing through SimpleActivityHelper before each
 * superclass call. Every override passes the superclass's fully qualified name, so the helper can
 * tell which activity is making the call; most overrides hand the helper's returned object to the
 * superclass instead of the one they were given.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.ApartmentBookingNoticeActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Every helper call names ApartmentBookingNoticeActivity, the superclass, and finish also names
 * the package com.velralio.android.apartment; these strings must change together with the superclass.
 */
public final class baseactivity extends ApartmentBookingNoticeActivity
{
    protected void attachBaseContext(Context context)
    {
        // The base context handed to super is built from the class name alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentBookingNoticeActivity"));
    }

    public boolean bindService(Intent intent, ServiceConnection connection, int flags)
    {
        // Only the intent is rewritten; the connection and flags reach super unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.apartment.activity.ApartmentBookingNoticeActivity", intent), connection, flags);
    }

    public void finish()
    {
        // The helper runs first, so it sees the activity before super.finish takes effect.
        SimpleActivityHelper.popActivityStack("com.velralio.android.apartment.activity.ApartmentBookingNoticeActivity", "com.velralio.android.apartment");
        super.finish();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        // Theme and inflate factory are both set before super.onCreate runs, so they are already
        // in place while the superclass builds its views.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.ApartmentBookingNoticeActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.ApartmentBookingNoticeActivity", this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode)
    {
        // Passes null options so this overload shares the helper path of the three-argument one.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.ApartmentBookingNoticeActivity", intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.ApartmentBookingNoticeActivity", intent, requestCode, options), requestCode, options);
    }

    public ComponentName startService(Intent intent)
    {
        // The ComponentName returned is whatever super.startService gives for the helper's intent.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.apartment.activity.ApartmentBookingNoticeActivity", intent));
    }
}
