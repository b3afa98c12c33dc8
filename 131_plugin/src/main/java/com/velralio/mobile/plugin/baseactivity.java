/*
 * Wraps an existing activity so that its base context, theme, view inflation, service binding,
 * service starts and activity launches all pass through SimpleActivityHelper. Every helper call is
 * keyed by the same class-name string. Each override hands its original argument to the helper and
 * forwards the helper's result to the superclass. In onCreate the helper steps run before the
 * superclass's own creation.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongInvoiceAddressAddActivity;

public final class baseactivity extends MyElongInvoiceAddressAddActivity {

    /**
     * Key used in every helper call; it holds the fully qualified name of the superclass.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.MyElongInvoiceAddressAddActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // the given context is replaced by the one the helper supplies for this plugin
        newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);

        super.attachBaseContext(newBase);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
                               int flags) {
        return super
                .bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set first, so they are in place before the superclass's
        // onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);

        super.onCreate(savedInstanceState);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The helper gets the request code and a null options bundle, and the intent it returns is
        // the one launched.
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null),
                requestCode);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options),
                requestCode, options);
    }

    @Override
    public ComponentName startService(Intent intent) {
        // Only the intent is passed through the helper before the superclass starts the service.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
    }
}
