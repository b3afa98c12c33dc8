/*
 * Subclasses the railway select-school activity and routes context attachment, theme and inflater
 * setup, and every outgoing activity start, service start and service bind through
 * SimpleActivityHelper, passing the superclass's qualified name as the key.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwaySelectSchoolActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends RailwaySelectSchoolActivity
{
    /**
     * Key passed to every helper call in this class.
     */
    public static final String _pulginName = "com.velralio.android.railway.activity.RailwaySelectSchoolActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context the helper returns for this name is attached in place of newBase.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
    
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both run before super.onCreate, so the superclass's onCreate runs with them already
        // applied.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload gives the helper null options; requestCode goes unchanged to both calls.
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null),
                requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
                        requestCode, options), requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The service intent is passed through the helper before the normal start.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
}
