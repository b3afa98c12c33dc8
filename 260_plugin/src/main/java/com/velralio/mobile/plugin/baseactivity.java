/*
 * Subclasses QrcodeWebLoginActivity and passes each context, intent or activity through
 * SimpleActivityHelper before delegating to the superclass, always naming the parent class by its
 * qualified string. onCreate sets the theme and inflate factory before the parent runs. finish
 * removes the stack entry before the superclass finishes.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.zxing.activity.QrcodeWebLoginActivity;

// Plugin stub that routes the activity's context, services and launches through SimpleActivityHelper
public final class baseactivity extends QrcodeWebLoginActivity
{
  protected void attachBaseContext(Context context)
  {
    // The incoming context argument is not passed on; the helper builds the base context from the
    // class name alone.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.zxing.activity.QrcodeWebLoginActivity"));
  }

  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.zxing.activity.QrcodeWebLoginActivity", intent), connection, flags);
  }

  public void finish()
  {
    // Runs before super.finish so the stack entry is removed while the activity is still live.
    SimpleActivityHelper.popActivityStack("com.velralio.zxing.activity.QrcodeWebLoginActivity", "com.velralio.android.apartment");
    super.finish();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    // Both calls come before super.onCreate so any layout the parent inflates there already uses
    // this theme and factory.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.zxing.activity.QrcodeWebLoginActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.zxing.activity.QrcodeWebLoginActivity", this);
    super.onCreate(savedInstanceState);
  }

  public void startActivityForResult(Intent intent, int requestCode)
  {
    // Null options lets this overload share the helper call used by the three-argument version.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.zxing.activity.QrcodeWebLoginActivity", intent, requestCode, null), requestCode);
  }

  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.zxing.activity.QrcodeWebLoginActivity", intent, requestCode, options), requestCode, options);
  }

  public ComponentName startService(Intent intent)
  {
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.zxing.activity.QrcodeWebLoginActivity", intent));
  }
}
