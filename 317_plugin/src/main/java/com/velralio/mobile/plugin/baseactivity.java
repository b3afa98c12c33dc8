/*
 * Subclasses the railway seat-choosing activity and passes its base context, theme, view inflation
 * and outgoing activity and service intents through SimpleActivityHelper. Each call to the helper
 * is keyed by that activity's class name. Each override hands the helper's result to the matching
 * superclass method, so the inherited code works on what the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwaySearchChooseSeatActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity
  extends RailwaySearchChooseSeatActivity
{
  /**
   * Holds the same class name that each override passes to the helper as a literal.
   */
  public static final String _pulginName = "com.velralio.android.railway.activity.RailwaySearchChooseSeatActivity";
  
  // The plugin helper supplies the base context; the one passed in is not used.
  @Override
  protected void attachBaseContext(Context context)
  {
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.railway.activity.RailwaySearchChooseSeatActivity"));
  }
  
  @Override
  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    // Only the intent is replaced; the connection and flags pass through unchanged.
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.railway.activity.RailwaySearchChooseSeatActivity", intent), connection, flags);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Both calls come before super.onCreate so the theme and inflate factory are already in place
    // when the superclass's onCreate runs.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.android.railway.activity.RailwaySearchChooseSeatActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.railway.activity.RailwaySearchChooseSeatActivity", this);
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // Passes null as options because this two-argument form has none.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwaySearchChooseSeatActivity", intent, requestCode, null), requestCode);
  }
  
  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.railway.activity.RailwaySearchChooseSeatActivity", intent, requestCode, options), requestCode, options);
  }
  
  @Override
  public ComponentName startService(Intent intent)
  {
    // The superclass starts whichever intent the helper returns, which may differ from the one
    // given.
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.railway.activity.RailwaySearchChooseSeatActivity", intent));
  }
}
