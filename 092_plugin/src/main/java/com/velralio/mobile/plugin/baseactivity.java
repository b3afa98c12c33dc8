/*
 * Wraps AddCreditcardActivity so that its context, theme, view inflation, outgoing intents and
 * finish all pass through SimpleActivityHelper first. Every call is keyed by the same wrapped
 * class name, and the results are then handed to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velralio.flight.creditcard.AddCreditcardActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends AddCreditcardActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // The context attached is the one SimpleActivityHelper returns for the class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.flight.creditcard.AddCreditcardActivity"));
    }
    @Override
    public boolean bindService(Intent service, android.content.ServiceConnection conn, int flags) {
        // The service intent is rewritten by the helper before binding; conn and flags pass
        // through unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.flight.creditcard.AddCreditcardActivity", service), conn, flags);
    }
    @Override
    public void finish() {
        // The helper's stack entry is popped before the superclass finishes, keyed by the class
        // and package names.
        SimpleActivityHelper.popActivityStack("com.velralio.flight.creditcard.AddCreditcardActivity", "com.velralio.android.flight");
        super.finish();
    }
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Theme and inflate factory are installed before super.onCreate, so the superclass's
        // creation runs with them already in place.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.flight.creditcard.AddCreditcardActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.flight.creditcard.AddCreditcardActivity", this);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload passes null options to the helper, unlike the three-argument overload.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.creditcard.AddCreditcardActivity", intent, requestCode, null), requestCode);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.creditcard.AddCreditcardActivity", intent, requestCode, options), requestCode, options);
    }
    @Override
    public android.content.ComponentName startService(Intent intent) {
        // The superclass's ComponentName is returned for the rewritten intent.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.flight.creditcard.AddCreditcardActivity", intent));
    }
}
