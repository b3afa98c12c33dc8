/*
 * Wraps MyElongGeneralInfoActivity so that its base context, theme, view inflation and outgoing
 * Intents all go through SimpleActivityHelper, keyed by one fixed class name. Each override hands
 * the helper's returned value, not its own argument, on to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongGeneralInfoActivity;

public final class baseactivity extends MyElongGeneralInfoActivity
{
    /**
     * Same text as the superclass's full name, and used as the key in every helper call.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.MyElongGeneralInfoActivity";

    protected void attachBaseContext(Context base) {
        // The context given to the superclass is whatever the helper returns for this name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
        return super.bindService(service, conn, flags);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        // Theme and inflate factory are set before super.onCreate, so they already apply when the
        // superclass creates its views.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // This two-argument overload passes null options to the helper.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    public ComponentName startService(Intent service) {
        // The Intent is replaced by the helper's result before the service starts.
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }
}
