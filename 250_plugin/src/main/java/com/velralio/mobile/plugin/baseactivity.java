/*
 * Android activity that reuses PersonInfoActivity but hands its context, theme, view inflation,
 * activity launches and service calls to SimpleActivityHelper, each keyed by the
 * PersonInfoActivity class name. Every override sends the helper's result to the matching
 * superclass method, so the platform only sees what the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.activity.PersonInfoActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin wrapper around PersonInfoActivity that routes context, theme, inflation,
 * activity and service calls through SimpleActivityHelper.
 */
public final class baseactivity extends com.velralio.android.bus.activity.PersonInfoActivity
{
  /**
   * Key naming the wrapped activity; the methods below repeat the same string as a literal.
   */
  public static final String _pulginName = "com.velralio.android.bus.activity.PersonInfoActivity";

  protected void attachBaseContext(Context context)
  {
    // The base context is whatever the helper returns for the wrapped activity's name; the context
    // argument is not passed to it.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.bus.activity.PersonInfoActivity"));
  }

  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.bus.activity.PersonInfoActivity", intent), connection, flags);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    // Theme and inflater factory are set before super.onCreate so they apply before its setup
    // inflates any views.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.android.bus.activity.PersonInfoActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.bus.activity.PersonInfoActivity", this);
    super.onCreate(savedInstanceState);
  }

  public void startActivityForResult(Intent intent, int requestCode)
  {
    // Passes null options so both overloads share one helper call.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.PersonInfoActivity", intent, requestCode, null), requestCode);
  }

  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.bus.activity.PersonInfoActivity", intent, requestCode, options), requestCode, options);
  }

  public ComponentName startService(Intent intent)
  {
    // The helper may rewrite the intent before the service is started.
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.bus.activity.PersonInfoActivity", intent));
  }
}
