/*
 * Wraps an existing activity so that its context, theme, view-inflation, service and
 * activity-start calls first pass through SimpleActivityHelper, keyed by one fixed class-name
 * string. Each helper call returns the context or intent that is then handed to the superclass, so
 * the superclass receives only the rewritten value.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongGiftCardActivity;

/**
 * Plugin host shell for MyElongGiftCardActivity; routes context, theme,
 * service and activity calls through SimpleActivityHelper.
 */
public final class baseactivity
  extends MyElongGiftCardActivity
{
  /**
   * This holds the same string as the literal passed in every helper call below, so a change to
   * one must be made to all of them.
   */
  public static final String _pulginName = "com.velralio.myelong.activity.MyElongGiftCardActivity";
  
  protected void attachBaseContext(Context context)
  {
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongGiftCardActivity"));
  }
  
  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.MyElongGiftCardActivity", intent), connection, flags);
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // The theme and the inflate factory are set before super.onCreate, so both are already in
    // place when the superclass's onCreate runs.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongGiftCardActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongGiftCardActivity", this);
    super.onCreate(savedInstanceState);
  }
  
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // The two-argument form passes null options to the helper, so both overloads go through the
    // same rewrite call.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongGiftCardActivity", intent, requestCode, null), requestCode);
  }
  
  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongGiftCardActivity", intent, requestCode, options), requestCode, options);
  }
  
  public ComponentName startService(Intent intent)
  {
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.MyElongGiftCardActivity", intent));
  }
}
