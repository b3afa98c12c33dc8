/*
 * Subclasses the payment counter activity so that service starts, service binds and activity
 * launches, plus the base context, theme and view inflation, are first handed to
 * SimpleActivityHelper with the superclass name. The helper's result then goes on to the matching
 * superclass method. Every call passes the same class-name string, which tells the helper which
 * activity it serves.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.group.payment.GrouponPaymentCounterImpl;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host activity for GrouponPaymentCounterImpl; routes context, theme, service and activity calls through SimpleActivityHelper.
 */
public final class baseactivity extends GrouponPaymentCounterImpl {
    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.group.payment.GrouponPaymentCounterImpl", service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.group.payment.GrouponPaymentCounterImpl", service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.group.payment.GrouponPaymentCounterImpl", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.group.payment.GrouponPaymentCounterImpl", this);
        // Both helper calls run before super.onCreate, so whatever they apply is in place before
        // the base class performs its own creation.
        super.onCreate(savedInstanceState);
    }


    protected void attachBaseContext(Context newBase) {
        // The incoming newBase is not used; the context the helper returns for the class name is
        // attached instead.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.group.payment.GrouponPaymentCounterImpl"));
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.group.payment.GrouponPaymentCounterImpl", intent, requestCode, options), requestCode, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload carries no options bundle, so null goes to the helper.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.group.payment.GrouponPaymentCounterImpl", intent, requestCode, null), requestCode);
    }
}
