/*
 * Wraps the plugin activity it extends and passes each context, theme, service and activity-launch
 * call through SimpleActivityHelper before handing it to the superclass. Each override gives the
 * helper the same plugin class name string, together with this activity and the caller's intent
 * where one is given.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongRefundOrderActivity;

/**
 * Plugin host activity that routes context, theme, service and activity calls
 * through SimpleActivityHelper for the wrapped plugin activity.
 */
public final class baseactivity extends MyElongRefundOrderActivity
{
  /**
   * Holds the same class name string that every override below passes to SimpleActivityHelper.
   */
  public static final String _pulginName = "com.velralio.myelong.activity.MyElongRefundOrderActivity";

  protected void attachBaseContext(Context context)
  {
    // The superclass receives the context built by the helper from the plugin class name.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongRefundOrderActivity"));
  }

  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.MyElongRefundOrderActivity", intent), connection, flags);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    // Theme and inflate factory are set before super.onCreate so they are in place before the
    // superclass's onCreate builds any views.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongRefundOrderActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongRefundOrderActivity", this);
    super.onCreate(savedInstanceState);
  }

  public void startActivityForResult(Intent intent, int requestCode)
  {
    // This overload has no options, so the helper gets null and the superclass gets only the
    // intent and requestCode.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongRefundOrderActivity", intent, requestCode, null), requestCode);
  }

  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongRefundOrderActivity", intent, requestCode, options), requestCode, options);
  }

  public ComponentName startService(Intent intent)
  {
    // The service is started with the intent returned by the helper, and the superclass's
    // ComponentName result is returned as is.
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.MyElongRefundOrderActivity", intent));
  }
}
