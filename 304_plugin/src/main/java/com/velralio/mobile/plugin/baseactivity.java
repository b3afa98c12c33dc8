/*
 * Subclasses the credit-card activity and hands setup steps and outgoing intents to
 * SimpleActivityHelper, keyed by _pulginName, before the platform call runs. The platform calls
 * attachBaseContext first, which swaps in the helper's context, and onCreate then applies theme
 * and inflate factory ahead of super.onCreate.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.creditcard.AddCreditcardActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host-side stub for the plugin activity; routes context, theme, inflation,
 * activity and service calls through {@link SimpleActivityHelper}.
 */
public final class baseactivity extends AddCreditcardActivity {
    /**
     * Equals the superclass's fully qualified name and is the key for every helper call below.
     */
    public static final String _pulginName = "com.velralio.flight.creditcard.AddCreditcardActivity";

    protected void onCreate(Bundle savedInstanceState) {
        // Both run before super.onCreate so any layout it inflates gets this theme and factory.
        SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
        super.onCreate(savedInstanceState);
    }

    protected void attachBaseContext(Context context) {
        // The incoming context argument is not passed on.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The helper's returned intent replaces the caller's; null is passed because this overload
        // has no options bundle.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // Only the intent is rewritten; connection and flags pass through unchanged.
        intent = SimpleActivityHelper.overrideBindService(this, _pulginName, intent);
        return super.bindService(intent, connection, flags);
    }

    public ComponentName startService(Intent intent) {
        intent = SimpleActivityHelper.overrideStartService(this, _pulginName, intent);
        return super.startService(intent);
    }
}
