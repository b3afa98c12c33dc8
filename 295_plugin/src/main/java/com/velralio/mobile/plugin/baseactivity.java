/*
 * Subclasses FillOrderActivity and passes its context attachment, theme and view-inflation setup,
 * activity launches and service calls through SimpleActivityHelper, each keyed by the same fully
 * qualified class name. The superclass then works with whatever context or intent the helper
 * returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.FillOrderActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity
  extends FillOrderActivity
{
  /**
   * Same class name that each override below passes to the helper as a string literal.
   */
  public static final String _pulginName = "com.velralio.android.bus.activity.FillOrderActivity";
  
  public baseactivity() {}
  
  protected void attachBaseContext(Context context)
  {
    // The supplied context is not used; the superclass is attached to the context the helper
    // returns for the class name.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.bus.activity.FillOrderActivity"));
  }
  
  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    // The helper may return a different intent; the connection and flags pass through unchanged.
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.bus.activity.FillOrderActivity", intent), connection, flags);
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // Theme and inflater factory are set before super.onCreate so they apply to views the
    // superclass inflates during creation.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.android.bus.activity.FillOrderActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.bus.activity.FillOrderActivity", this);
    super.onCreate(savedInstanceState);
  }
  
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // With no options bundle, null is given to the helper, matching the two-argument super call.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.FillOrderActivity", intent, requestCode, null), requestCode);
  }
  
  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.FillOrderActivity", intent, requestCode, options), requestCode, options);
  }
  
  public ComponentName startService(Intent intent)
  {
    // Returns the superclass result for the intent the helper produced.
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.bus.activity.FillOrderActivity", intent));
  }
}
