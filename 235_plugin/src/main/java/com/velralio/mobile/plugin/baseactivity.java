/*
 * Subclasses the bus insurance activity and passes each overridden call through
 * SimpleActivityHelper, keyed by the same plugin class name, before handing it to the superclass.
 * Outgoing activity and service intents are replaced by what the helper returns, and the base
 * context also comes from the helper. Theme and view inflation are set up in onCreate ahead of the
 * superclass's own setup.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.BusInsuranceActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Host-side proxy for the plugin activity: routes context, theme, inflation,
 * activity and service calls through SimpleActivityHelper under the plugin's name.
 */
public final class baseactivity
  extends BusInsuranceActivity
{
  /**
   * Holds the same class name string that each method below passes literally to the helper.
   */
  public static final String _pulginName = "com.velralio.android.bus.activity.BusInsuranceActivity";

  protected void attachBaseContext(Context context)
  {
    // Super receives the context the helper builds from the plugin name alone.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.bus.activity.BusInsuranceActivity"));
  }

  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    // The caller's intent is swapped for the helper's version, while connection and flags pass
    // through unchanged.
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.bus.activity.BusInsuranceActivity", intent), connection, flags);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    // Theme and inflate factory are installed before super.onCreate so they are in effect before
    // the superclass creates any views.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.android.bus.activity.BusInsuranceActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.bus.activity.BusInsuranceActivity", this);
    super.onCreate(savedInstanceState);
  }

  public void startActivityForResult(Intent intent, int requestCode)
  {
    // The helper gets a null options bundle here, and the intent it returns replaces the caller's.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.BusInsuranceActivity", intent, requestCode, null), requestCode);
  }

  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.BusInsuranceActivity", intent, requestCode, options), requestCode, options);
  }

  public ComponentName startService(Intent intent)
  {
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.bus.activity.BusInsuranceActivity", intent));
  }
}
