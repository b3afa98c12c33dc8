/*
 * Subclasses the international flight payment activity and passes each outgoing service bind,
 * service start and activity-for-result intent, plus the base context, through
 * SimpleActivityHelper before the inherited call runs. Every helper call is keyed by the same
 * fixed class-name string. In onCreate, the helper's theme and view inflate factory steps run
 * before super.onCreate, so both are in place before the parent activity's own creation logic
 * runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.international.IFlightPaymentActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * The received base context is not used: attachBaseContext hands the parent whatever the helper
 * returns for _pulginName. Both startActivityForResult overloads share one helper call, and the
 * two-argument form passes null options.
 */
public final class baseactivity extends IFlightPaymentActivity { public static final String _pulginName = "com.velralio.flight.activity.international.IFlightPaymentActivity"; @Override public boolean bindService(Intent intent, ServiceConnection conn, int flags) { intent = SimpleActivityHelper.overrideBindService(this, _pulginName,intent); return super.bindService(intent,conn,flags); } @Override public ComponentName startService(Intent intent) { intent = SimpleActivityHelper.overrideStartService(this, _pulginName,intent); return super.startService(intent); }      @Override protected void onCreate(Bundle savedInstanceState) { SimpleActivityHelper.onCreateSetTheme(_pulginName, this); SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this); super.onCreate(savedInstanceState); }       @Override protected void attachBaseContext(Context base) { base = SimpleActivityHelper.overrideAttachBaseContext(_pulginName); super.attachBaseContext(base); }      @Override public void startActivityForResult(Intent intent, int requestCode) { intent = SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,null);super.startActivityForResult(intent, requestCode); }       @Override public void startActivityForResult(Intent intent, int requestCode, Bundle options) { intent = SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,options);super.startActivityForResult(intent, requestCode, options); } }
