/*
 * Wraps the host activity so that its context setup, theme, view inflation, service calls,
 * activity launches and finish all pass through SimpleActivityHelper, keyed by the fixed parent
 * activity class name. Each override hands the helper's result, or the call itself, to the
 * superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongLongCuiIntroduceActivity;

/**
 * Plugin wrapper around MyElongLongCuiIntroduceActivity that routes context,
 * theme, service and activity calls through SimpleActivityHelper.
 */
public final class baseactivity
  extends MyElongLongCuiIntroduceActivity
{
  protected void attachBaseContext(Context context)
  {
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongLongCuiIntroduceActivity"));
  }
  
  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    // The helper may rewrite the intent before binding; connection and flags go to the superclass
    // unchanged.
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.MyElongLongCuiIntroduceActivity", intent), connection, flags);
  }
  
  public void finish()
  {
    // The helper is told about this class and package before super.finish() runs.
    SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.MyElongLongCuiIntroduceActivity", "com.velralio.android.myelong");
    super.finish();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // Theme and inflate factory are set before super.onCreate, because Android applies a theme and
    // a LayoutInflater factory only to views inflated after they are set.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongLongCuiIntroduceActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongLongCuiIntroduceActivity", this);
    super.onCreate(savedInstanceState);
  }
  
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // Without an options bundle, the helper receives null for options.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongLongCuiIntroduceActivity", intent, requestCode, null), requestCode);
  }
  
  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongLongCuiIntroduceActivity", intent, requestCode, options), requestCode, options);
  }
  
  public ComponentName startService(Intent intent)
  {
    // Returns the superclass result for the intent the helper gives back.
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.MyElongLongCuiIntroduceActivity", intent));
  }
}
