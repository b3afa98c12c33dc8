/*
 * Each override passes its arguments, plus the fixed class name of LoginActivity, to a static
 * SimpleActivityHelper method and hands whatever the helper returns to the superclass. This lets
 * the helper replace the Context or Intent before the platform sees it. Order matters in finish
 * and onCreate, where the helper runs before the superclass call.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.specialhouse.activity.LoginActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin wrapper around LoginActivity that routes context, service, activity
 * and theme handling through SimpleActivityHelper.
 */
public final class baseactivity
  extends LoginActivity
{
  protected void attachBaseContext(Context newBase)
  {
    // newBase is not given to the helper, so the context the superclass receives comes only from
    // the class-name lookup.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.specialhouse.activity.LoginActivity"));
  }
  
  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.specialhouse.activity.LoginActivity", intent), connection, flags);
  }
  
  public void finish()
  {
    // The stack entry is removed before super.finish, keyed by class name and package name.
    SimpleActivityHelper.popActivityStack("com.velralio.android.specialhouse.activity.LoginActivity", "com.velralio.android.specialhouse");
    super.finish();
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // Theme and inflate factory are installed before super.onCreate so that any layout inflated
    // there already uses them.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.android.specialhouse.activity.LoginActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.specialhouse.activity.LoginActivity", this);
    super.onCreate(savedInstanceState);
  }
  
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // Null options let this overload share the helper with the three-argument form.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.specialhouse.activity.LoginActivity", intent, requestCode, null), requestCode);
  }
  
  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.specialhouse.activity.LoginActivity", intent, requestCode, options), requestCode, options);
  }
  
  public ComponentName startService(Intent intent)
  {
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.specialhouse.activity.LoginActivity", intent));
  }
}
