/*
 * Extends ReturnIFlightListActivity and passes its context setup, creation, finishing, service and
 * activity-launch calls through SimpleActivityHelper before the parent handles them. Each call
 * names the parent class by its fully qualified string, and each intent the helper returns
 * replaces the caller's intent.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.flight.activity.international.ReturnIFlightListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity
  extends ReturnIFlightListActivity
{
  protected void attachBaseContext(Context context)
  {
    // The context argument is never passed on; the parent gets whatever base context the helper
    // returns for the class name.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.flight.activity.international.ReturnIFlightListActivity"));
  }
  
  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    intent = SimpleActivityHelper.overrideBindService(this, "com.velralio.flight.activity.international.ReturnIFlightListActivity", intent);
    return super.bindService(intent, connection, flags);
  }
  
  public void finish()
  {
    // Runs before super.finish, so the helper's stack entry is removed while the activity is still
    // active.
    SimpleActivityHelper.popActivityStack("com.velralio.flight.activity.international.ReturnIFlightListActivity", "com.velralio.android.flight");
    super.finish();
  }
  
  protected void onCreate(Bundle bundle)
  {
    // Both helper calls run before super.onCreate, so the theme and inflate factory are in place
    // before the parent's own onCreate runs.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.flight.activity.international.ReturnIFlightListActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.flight.activity.international.ReturnIFlightListActivity", this);
    super.onCreate(bundle);
  }
  
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // This overload has no options, so the helper receives null where the three-argument form
    // passes its options.
    intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.activity.international.ReturnIFlightListActivity", intent, requestCode, null);
    super.startActivityForResult(intent, requestCode);
  }
  
  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.flight.activity.international.ReturnIFlightListActivity", intent, requestCode, options);
    super.startActivityForResult(intent, requestCode, options);
  }
  
  public ComponentName startService(Intent intent)
  {
    // The helper's returned intent, not the caller's, is the one started.
    intent = SimpleActivityHelper.overrideStartService(this, "com.velralio.flight.activity.international.ReturnIFlightListActivity", intent);
    return super.startService(intent);
  }
}
