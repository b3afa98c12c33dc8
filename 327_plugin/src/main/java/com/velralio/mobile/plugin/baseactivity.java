/*
 * Subclasses BusAddInvoiceActivity and routes its base context, theme, view inflation, activity
 * launches and service calls through SimpleActivityHelper, passing the same fully qualified
 * class-name string each time. Intents are handed to the helper first, and whatever it returns
 * goes to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.BusAddInvoiceActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.android.bus.activity.BusAddInvoiceActivity
{
  public static final String _pulginName = "com.velralio.android.bus.activity.BusAddInvoiceActivity";

  protected void attachBaseContext(Context context)
  {
    // The base context comes from the helper, keyed only by the class name, in place of the
    // supplied one.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.bus.activity.BusAddInvoiceActivity"));
  }

  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.bus.activity.BusAddInvoiceActivity", intent), connection, flags);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    // Theme and inflate factory are set before super.onCreate, because Android applies a theme and
    // a LayoutInflater factory only to views inflated after they are set.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.android.bus.activity.BusAddInvoiceActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.bus.activity.BusAddInvoiceActivity", this);
    super.onCreate(savedInstanceState);
  }

  public void startActivityForResult(Intent intent, int requestCode)
  {
    // This overload has no options, so the helper receives null for them.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.BusAddInvoiceActivity", intent, requestCode, null), requestCode);
  }

  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.BusAddInvoiceActivity", intent, requestCode, options), requestCode, options);
  }

  public ComponentName startService(Intent intent)
  {
    // The service starts with the intent the helper returns.
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.bus.activity.BusAddInvoiceActivity", intent));
  }
}
