/*
 * Runs the invoice-record activity with a plugin-supplied context, theme and view inflation, and
 * passes each activity start, service start and service bind through SimpleActivityHelper, which
 * may replace the Intent before the superclass handles it. Every helper call is keyed by the same
 * class-name string.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.MyElongInvoiceRecordActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends MyElongInvoiceRecordActivity {
    /**
     * Passed unchanged to each SimpleActivityHelper call in this class as the plugin identifier.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.myelong.MyElongInvoiceRecordActivity";
    @Override
    protected void attachBaseContext(Context newBase) {
        // The plugin's own context is attached in place of the one passed in.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so that views inflated while the
        // superclass creates itself already use them.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The helper's returned Intent replaces the caller's; options is null because this
        // overload has none.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName,
                intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Like the two-argument version, but options goes to both the helper and the superclass.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName,
                intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The helper rewrites the service Intent before the real start, and the superclass
        // supplies the returned ComponentName.
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Only the Intent is rewritten; conn and flags reach the superclass unchanged.
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }
}
