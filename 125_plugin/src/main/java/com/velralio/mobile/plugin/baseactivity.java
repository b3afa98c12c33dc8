/*
 * Subclasses ApartmentListActivity and routes its context setup, theme, service binding, service
 * starts and activity starts through SimpleActivityHelper, passing the parent activity's fully
 * qualified name as a fixed key. Each override hands its argument and that name to a helper
 * method, then passes the helper's return value to the superclass call in place of the original.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.ApartmentListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Stub activity that routes context, theme, service and activity calls through SimpleActivityHelper
public final class baseactivity extends ApartmentListActivity
{
  protected void attachBaseContext(Context context)
  {
    // The superclass receives the context built by the helper from the class name alone.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentListActivity"));
  }

  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.apartment.activity.ApartmentListActivity", intent), connection, flags);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    // Theme and inflate factory are set before super.onCreate so both are already in effect when
    // the superclass sets up its views.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.ApartmentListActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.ApartmentListActivity", this);
    super.onCreate(savedInstanceState);
  }

  public void startActivityForResult(Intent intent, int requestCode)
  {
    // This overload has no options bundle, so null is passed to the helper as the options.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.ApartmentListActivity", intent, requestCode, null), requestCode);
  }

  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.ApartmentListActivity", intent, requestCode, options), requestCode, options);
  }

  public ComponentName startService(Intent intent)
  {
    // The component name returned by the superclass is returned unchanged.
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.apartment.activity.ApartmentListActivity", intent));
  }
}
