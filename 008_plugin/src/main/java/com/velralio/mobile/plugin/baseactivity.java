/*
 * Subclasses the add-credit-card activity so that its context, lifecycle and launch hooks first
 * pass through SimpleActivityHelper, keyed by that activity's fully qualified class name, before
 * the superclass runs. The helper returns a context or a rewritten intent, which is then handed on
 * to the superclass. finish pops an activity-stack entry before the superclass finishes.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.payment.paymethod.creditcard.AddCreditcardActivity;

public final class baseactivity extends AddCreditcardActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming context is discarded, and the helper's returned context, chosen only from
        // the class name, is what the superclass attaches.
        newBase = SimpleActivityHelper.overrideAttachBaseContext("com.velralio.payment.paymethod.creditcard.AddCreditcardActivity");
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        service = SimpleActivityHelper.overrideBindService(this, "com.velralio.payment.paymethod.creditcard.AddCreditcardActivity", service);
        return super.bindService(service, conn, flags);
    }

    @Override
    public void finish() {
        // The stack entry is popped before super.finish runs, using both the class name and a
        // second package-like key.
        SimpleActivityHelper.popActivityStack("com.velralio.payment.paymethod.creditcard.AddCreditcardActivity", "com.velralio.android.apartment");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so views built during
        // superclass creation use them.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.payment.paymethod.creditcard.AddCreditcardActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.payment.paymethod.creditcard.AddCreditcardActivity", this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This form passes null options to the helper but forwards only the intent and request
        // code to super.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.payment.paymethod.creditcard.AddCreditcardActivity", intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.payment.paymethod.creditcard.AddCreditcardActivity", intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService(this, "com.velralio.payment.paymethod.creditcard.AddCreditcardActivity", service);
        return super.startService(service);
    }

}
