/*
 * Wraps the host's invoice-title activity so that its lifecycle and launch hooks first go through
 * SimpleActivityHelper, always keyed by the wrapped class name. Context attachment, theme and
 * view-inflation setup run before the superclass does. Intents passed to startActivityForResult,
 * startService or bindService are replaced by the helper's result before the superclass sees them,
 * and finishing pops the helper's activity stack first.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.MyElongInvoiceSelectTitleActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends MyElongInvoiceSelectTitleActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // The given context is replaced by the one the helper provides for the wrapped activity.
        newBase = SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.myelong.MyElongInvoiceSelectTitleActivity");
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The helper returns the intent that is actually bound, while the caller's connection and
        // flags pass through unchanged.
        service = SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.myelong.MyElongInvoiceSelectTitleActivity", service);
        return super.bindService(service, conn, flags);
    }

    @Override
    public void finish() {
        // The stack is popped before super.finish(), keyed by the wrapped class name and the
        // "com.velralio.android.hotel" package.
        SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.myelong.MyElongInvoiceSelectTitleActivity", "com.velralio.android.hotel");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so both are already in place
        // when the superclass's creation runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.myelong.MyElongInvoiceSelectTitleActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.myelong.MyElongInvoiceSelectTitleActivity", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This two-argument form passes null options to the helper. Both overloads hand the
        // rewritten intent, not the caller's, to the superclass.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.MyElongInvoiceSelectTitleActivity", intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.MyElongInvoiceSelectTitleActivity", intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The returned ComponentName comes from starting the helper's rewritten intent, not the
        // caller's original one.
        service = SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.myelong.MyElongInvoiceSelectTitleActivity", service);
        return super.startService(service);
    }
}
