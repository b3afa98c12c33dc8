/*
 * Extends SelectFlightCustomerActivity and sends its context attachment, theme and view-inflation
 * setup, activity launches and service calls through SimpleActivityHelper before the superclass
 * acts. Every helper call is keyed by the same class-name string.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.SelectFlightCustomerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends SelectFlightCustomerActivity
{
  /**
   * Holds the same string that each method passes as a literal; the methods do not read this
   * field.
   */
  public static final String _pulginName = "com.velralio.flight.activity.SelectFlightCustomerActivity";

  // The helper supplies the context to attach; the incoming one is not passed on.
  protected void attachBaseContext(Context context)
  {
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.flight.activity.SelectFlightCustomerActivity"));
  }

  /**
   * Only the intent is swapped for the helper's result; connection and flags reach the superclass
   * unchanged.
   */
  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.flight.activity.SelectFlightCustomerActivity", intent), connection, flags);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    // Both setup calls run before super.onCreate, so they are already in place while the
    // superclass creates the activity.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.flight.activity.SelectFlightCustomerActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.flight.activity.SelectFlightCustomerActivity", this);
    super.onCreate(savedInstanceState);
  }

  public void startActivityForResult(Intent intent, int requestCode)
  {
    // This overload passes null options to the helper, while the three-argument form passes the
    // caller's options.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.activity.SelectFlightCustomerActivity", intent, requestCode, null), requestCode);
  }

  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.activity.SelectFlightCustomerActivity", intent, requestCode, options), requestCode, options);
  }

  public ComponentName startService(Intent intent)
  {
    // Returns whatever the superclass gives back for the helper's rewritten intent.
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.flight.activity.SelectFlightCustomerActivity", intent));
  }
}
