/*
 * Subclasses the railway order fill-in activity and sends its context setup, service binding and
 * starting, activity starts and finish through SimpleActivityHelper. Each call is tagged with the
 * wrapped activity's fully qualified class name, and each override hands the helper's returned
 * value on to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwayOrderFillinActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin host stub: routes context, intents and lifecycle of the wrapped activity through SimpleActivityHelper.
public final class baseactivity extends RailwayOrderFillinActivity
{
  protected void attachBaseContext(Context context)
  {
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.RailwayOrderFillinActivity"));
  }

  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.railway.activity.RailwayOrderFillinActivity", intent), connection, flags);
  }

  public void finish()
  {
    // The stack entry is popped before super.finish() runs, and the second argument is the package
    // part of the class name.
    SimpleActivityHelper.popActivityStack("com.velralio.android.railway.activity.RailwayOrderFillinActivity", "com.velralio.android.railway");
    super.finish();
  }

  protected void onCreate(Bundle bundle)
  {
    // Both run before super.onCreate, because Android applies a theme and a layout inflater
    // factory only to views inflated after they are set.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.RailwayOrderFillinActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.RailwayOrderFillinActivity", this);
    super.onCreate(bundle);
  }

  public void startActivityForResult(Intent intent, int requestCode)
  {
    // This form gives the helper null options, while the form below passes its options through;
    // both keep requestCode unchanged.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwayOrderFillinActivity", intent, requestCode, null), requestCode);
  }

  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwayOrderFillinActivity", intent, requestCode, options), requestCode, options);
  }

  public ComponentName startService(Intent intent)
  {
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.railway.activity.RailwayOrderFillinActivity", intent));
  }
}
