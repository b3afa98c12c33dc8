/*
 * An activity extending GrouponPaymentCounterImpl that routes its base context, service binds and
 * starts, activity launches, creation and finish through SimpleActivityHelper, each keyed by the
 * same fully qualified class name string. Each intent-taking override passes the caller's intent
 * to the helper and forwards whatever intent the helper returns to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.group.payment.GrouponPaymentCounterImpl;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GrouponPaymentCounterImpl {
    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming newBase is never forwarded; the superclass is attached to whatever context
        // the helper returns instead.
        super.attachBaseContext(
                SimpleActivityHelper.
                        overrideAttachBaseContext("com.velralio.android.group.payment.GrouponPaymentCounterImpl"));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        // Only the intent is replaced; conn and flags reach the superclass untouched, and its
        // result is returned as is.
        return super.bindService(
                SimpleActivityHelper.
                        overrideBindService(this, "com.velralio.android.group.payment.GrouponPaymentCounterImpl",
                                intent),
                conn, flags);
    }

    @Override
    public void finish() {
        // The helper runs before super.finish and also receives a second, shorter package string.
        SimpleActivityHelper.
                popActivityStack("com.velralio.android.group.payment.GrouponPaymentCounterImpl", "com.velralio.android.group");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so anything they apply is in place when the
        // superclass's onCreate runs.
        SimpleActivityHelper.
                onCreateSetTheme("com.velralio.android.group.payment.GrouponPaymentCounterImpl", this);
        SimpleActivityHelper.
                setCustomViewInflateFactory("com.velralio.android.group.payment.GrouponPaymentCounterImpl", this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Passes null options to the helper but still calls the superclass's two-argument
        // overload.
        super.startActivityForResult(
                SimpleActivityHelper.
                        overrideStartActivityForResult(this, "com.velralio.android.group.payment.GrouponPaymentCounterImpl",
                                intent, requestCode, null),
                requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(
                SimpleActivityHelper.
                        overrideStartActivityForResult(this, "com.velralio.android.group.payment.GrouponPaymentCounterImpl",
                                intent, requestCode, options),
                requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The ComponentName from starting the helper's returned intent is returned unchanged.
        return super.startService(
                SimpleActivityHelper.
                        overrideStartService(this, "com.velralio.android.group.payment.GrouponPaymentCounterImpl", service));
    }
}
