/*
 * Subclasses the parent activity so that its base context, theme, view inflation, service calls
 * and activity starts all pass through SimpleActivityHelper, each time keyed by the parent's class
 * name. Every override hands the helper's result to the matching super call. Its other arguments
 * go on unchanged.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelListMapActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin stub for HotelListMapActivity; routes context, theme, activity and service calls
 * through SimpleActivityHelper.
 */
public final class baseactivity
  extends HotelListMapActivity
{
  public static final String _pulginName = "com.velralio.hotel.activity.HotelListMapActivity";
  
  protected void attachBaseContext(Context context)
  {
    // The given context is replaced by the one the helper provides for the plugin.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelListMapActivity"));
  }
  
  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    // Only the intent is rewritten by the helper. The connection and flags reach the platform as
    // given.
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.HotelListMapActivity", intent), connection, flags);
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // Theme and inflate factory are set before super.onCreate, so any views the parent inflates in
    // its onCreate already use them.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelListMapActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelListMapActivity", this);
    super.onCreate(savedInstanceState);
  }
  
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // This overload passes null options to the same helper, so both startActivityForResult forms
    // share one rewrite path.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelListMapActivity", intent, requestCode, null), requestCode);
  }
  
  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelListMapActivity", intent, requestCode, options), requestCode, options);
  }
  
  public ComponentName startService(Intent intent)
  {
    // The helper's returned intent, not the original, is the one started.
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.HotelListMapActivity", intent));
  }
}
