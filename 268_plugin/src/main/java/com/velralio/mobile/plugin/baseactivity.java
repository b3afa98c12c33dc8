/*
 * Subclasses MyElongHongBaoActiveActivity and routes its base context, theme, view inflation,
 * service binding, service starts and activity starts through SimpleActivityHelper, each keyed by
 * the same fully qualified activity class name. Every override hands the helper's result to the
 * matching super method, so the helper decides which context or intent the framework receives.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongHongBaoActiveActivity;

public final class baseactivity
  extends MyElongHongBaoActiveActivity
{
  /**
   * Holds the same name the overrides pass as literals, so the key must be changed in every place
   * together.
   */
  public static final String _pulginName = "com.velralio.myelong.activity.MyElongHongBaoActiveActivity";
  
  protected void attachBaseContext(Context context)
  {
    // The incoming context is not forwarded; super receives whatever context the helper returns
    // for the class name.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongHongBaoActiveActivity"));
  }
  
  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.MyElongHongBaoActiveActivity", intent), connection, flags);
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // Theme and inflate factory are set before super.onCreate so they apply to views the parent
    // creates there.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongHongBaoActiveActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongHongBaoActiveActivity", this);
    super.onCreate(savedInstanceState);
  }
  
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // Passes null options so both overloads share one helper call, while the unchanged requestCode
    // still goes to super.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongHongBaoActiveActivity", intent, requestCode, null), requestCode);
  }
  
  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongHongBaoActiveActivity", intent, requestCode, options), requestCode, options);
  }
  
  public ComponentName startService(Intent intent)
  {
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.MyElongHongBaoActiveActivity", intent));
  }
}
