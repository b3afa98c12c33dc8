/*
 * Wraps ConponRulesActivity so that its base context, theme, view inflation, service binding,
 * service starts and activity launches each pass through SimpleActivityHelper, keyed by the
 * _pulginName string. Each override hands the helper this name and, where there is one, the
 * incoming intent, then forwards the helper's result to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.ConponRulesActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends ConponRulesActivity {

    /**
     * Key passed to every helper call; it equals the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.ConponRulesActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they are already in place
        // when the parent's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean bindService(Intent sourceIntent, ServiceConnection conn,
                               int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,
                _pulginName, sourceIntent), conn, flags);
    }

    @Override
    public void startActivityForResult(Intent sourceIntent, int requestCode) {
        // Options are null here; the three-argument overload below passes its own options to the
        // helper.
        Intent source = SimpleActivityHelper.overrideStartActivityForResult(
                this, _pulginName, sourceIntent, requestCode, null);
        super.startActivityForResult(source, requestCode);
    }

    @Override
    public void startActivityForResult(Intent sourceIntent, int requestCode,
                                       Bundle options) {
        Intent source = SimpleActivityHelper.overrideStartActivityForResult(
                this, _pulginName, sourceIntent, requestCode, options);
        super.startActivityForResult(source, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent sourceIntent) {
        return super.startService(SimpleActivityHelper.overrideStartService(
                this, _pulginName, sourceIntent));
    }

}
