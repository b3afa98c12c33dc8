/*
 * Activity subclass that passes its lifecycle steps and its outgoing service and activity intents
 * through SimpleActivityHelper, keyed by one fixed target activity name. finish clears the
 * helper's stack entry before closing, onCreate applies theme and inflate factory before the
 * superclass runs, attachBaseContext swaps in the helper's context, and each start or bind call
 * forwards the intent the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongInvoiceTitleAddActivity;

// Plugin stub that routes the wrapped activity's lifecycle and intents through SimpleActivityHelper.
public final class baseactivity extends com.velralio.myelong.activity.MyElongInvoiceTitleAddActivity{

    /**
     * Key passed to every helper call; it equals the superclass's fully qualified name.
     */
    private static final String TARGET_ACTIVITY_NAME = "com.velralio.myelong.activity.MyElongInvoiceTitleAddActivity";
    private static final String SERVICE_PACKAGENAME = "com.velralio.android.myelong";

    @Override
    public void finish() {
        // The stack entry is removed before super.finish runs.
        SimpleActivityHelper.popActivityStack(TARGET_ACTIVITY_NAME, SERVICE_PACKAGENAME);
        super.finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so they are already in place
        // while the superclass builds its views.
        SimpleActivityHelper.onCreateSetTheme(TARGET_ACTIVITY_NAME, this);
        SimpleActivityHelper.setCustomViewInflateFactory(TARGET_ACTIVITY_NAME, this);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void attachBaseContext(Context base) {
        // The given base context is not passed on; the context the helper returns is attached
        // instead.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(TARGET_ACTIVITY_NAME));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The helper's returned intent, not the caller's, is what gets bound.
        service = SimpleActivityHelper.overrideBindService(this, TARGET_ACTIVITY_NAME, service);
        return super.bindService(service, conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService(this, TARGET_ACTIVITY_NAME, service);
        return super.startService(service);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload passes null options, so both overloads go through the same helper call.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, TARGET_ACTIVITY_NAME, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, TARGET_ACTIVITY_NAME, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

}
