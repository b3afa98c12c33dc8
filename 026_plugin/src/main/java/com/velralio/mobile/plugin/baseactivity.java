/*
 * Subclasses HotelPaymentOrderDetailActivity so it can run under a plugin host. Each lifecycle,
 * launch and service call is handed to SimpleActivityHelper first, keyed by the parent activity's
 * class name, and only then to the superclass. The context or intents the helper returns replace
 * the originals, and finish also pops this activity from the helper's stack.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelPaymentOrderDetailActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin stub for HotelPaymentOrderDetailActivity; routes context, theme, inflation,
 * activity and service calls through SimpleActivityHelper.
 */
public final class baseactivity
  extends HotelPaymentOrderDetailActivity
{
  protected void attachBaseContext(Context context)
  {
    // The superclass receives the context the helper builds for the parent class name.
    super.attachBaseContext(
    SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelPaymentOrderDetailActivity"));
  }
  
  public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags)
  {
    return super.bindService(
    SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.HotelPaymentOrderDetailActivity", intent), 
    serviceConnection, flags);
  }
  
  public void finish()
  {
    // The stack entry, tagged with the class name and the package string, is removed before
    // super.finish runs.
    SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.HotelPaymentOrderDetailActivity", "com.velralio.android.hotel");
    super.finish();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // Theme and inflate factory are set before super.onCreate so they are already in place when
    // the parent's onCreate runs.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelPaymentOrderDetailActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelPaymentOrderDetailActivity", this);
    super.onCreate(savedInstanceState);
  }
  
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // Null options let this overload share the same helper call as the three-argument version.
    super.startActivityForResult(
    SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelPaymentOrderDetailActivity", intent, requestCode, null), requestCode);
  }
  
  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(
    SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelPaymentOrderDetailActivity", intent, requestCode, options), requestCode, 
    options);
  }
  
  public ComponentName startService(Intent intent)
  {
    // Whatever intent the helper returns is the one the superclass starts.
    return super.startService(
    SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.HotelPaymentOrderDetailActivity", intent));
  }
}
