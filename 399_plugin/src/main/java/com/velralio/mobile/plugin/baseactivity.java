/*
 * Subclasses an activity and runs each of its context, service, theme and launch hooks through
 * SimpleActivityHelper before the superclass sees it, keyed by the class name in _pulginName.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Host stub for the plugin activity: context, theme, inflation and outgoing intents go through SimpleActivityHelper.
public final class baseactivity extends com.velralio.android.railway.activity.RailwayOrderPaySuccessActivity{
    /**
     * Matches the superclass's fully qualified name; every helper call below passes it as the
     * lookup key.
     */
    public static final String _pulginName = "com.velralio.android.railway.activity.RailwayOrderPaySuccessActivity";

    @Override
    protected void attachBaseContext(Context base) {
        // The base parameter is never used; only the helper's context, built from the name, is
        // attached.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,service),conn,flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory go in before super.onCreate, because views inflated there pick
        // up whatever theme and factory are set at that moment.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // With no options given, null goes to the helper, so both overloads share one rewrite
        // path.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,null),requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,options),requestCode,options);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
    }
}
