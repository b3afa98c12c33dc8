/*
 * Subclasses the superclass activity and routes its base context, theme, view inflation, service
 * binding and starting, and activity launches through SimpleActivityHelper before handing each
 * call to the superclass. Every helper call is keyed by the superclass's fully qualified name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongApplyFullRefundFillInActivity;

public final class baseactivity extends MyElongApplyFullRefundFillInActivity {

    /**
     * Equals the superclass's fully qualified name and is the key passed to every helper call
     * here.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.MyElongApplyFullRefundFillInActivity";

    @Override
    protected void attachBaseContext(Context baseContext) {
        // The incoming base context is not passed to the helper; only the helper's returned
        // context reaches the superclass.
        baseContext = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(baseContext);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        intent = SimpleActivityHelper.overrideBindService(this, _pulginName, intent);
        return super.bindService(intent, serviceConnection, flags);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are applied before the superclass's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options bundle, so null is passed in its place.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
        return super.startService(service);
    }

}
