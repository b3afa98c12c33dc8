/*
 * Wraps a flight-list activity so that its context, theme, view inflation and outgoing activity
 * and service requests all go through SimpleActivityHelper, each call keyed by one fixed class
 * name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.international.OnewayIFlightListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends OnewayIFlightListActivity {
/**
 * Key passed to every helper call below; it names the superclass.
 */
public static final String _pulginName = "com.velralio.flight.activity.international.OnewayIFlightListActivity";

@Override
protected void attachBaseContext(Context base){
    // Super gets the context the helper builds from the key alone, not the incoming base.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
}

@Override
public boolean bindService(Intent service, ServiceConnection connection, int flags) {
    // Each launch override hands the intent to the helper first, then passes the result and the
    // unchanged other arguments to super.
    return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,service), connection, flags);
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    // plugin theme and view inflate factory must be set before the activity is created
    SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
    SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
    super.onCreate(savedInstanceState);
}

@Override
public void startActivityForResult(Intent intent, int requestCode) {
    // Null options let both overloads share one helper path.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,null), requestCode);
}

@Override
public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,options), requestCode,options);
}

@Override
public ComponentName startService(Intent service) {
    return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
}

}
