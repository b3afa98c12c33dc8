/*
 * Subclasses a date-picker activity and routes its base context, theme, view inflation, activity
 * starts, service starts and service binds through SimpleActivityHelper, passing the same fully
 * qualified parent class name each time. Each override hands the helper's returned context or
 * intent to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.ApartmentDatePickerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity
  extends ApartmentDatePickerActivity
{
  protected void attachBaseContext(Context context)
  {
    // The context given to the superclass comes from the helper, looked up by class name.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentDatePickerActivity"));
  }

  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.apartment.activity.ApartmentDatePickerActivity", intent), connection, flags);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    // Both helper calls run before super.onCreate, so they take effect before the parent's
    // creation code runs.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.ApartmentDatePickerActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.ApartmentDatePickerActivity", this);
    super.onCreate(savedInstanceState);
  }

  public void startActivityForResult(Intent intent, int requestCode)
  {
    // This overload has no options bundle, so it passes null to the helper.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.ApartmentDatePickerActivity", intent, requestCode, null), requestCode);
  }

  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.ApartmentDatePickerActivity", intent, requestCode, options), requestCode, options);
  }

  public ComponentName startService(Intent intent)
  {
    // The superclass result is returned unchanged.
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.apartment.activity.ApartmentDatePickerActivity", intent));
  }
}
