/*
 * Runs the hotel activity it extends inside the plugin by passing its context, theme, view
 * inflation and outgoing activity and service intents through SimpleActivityHelper. Each override
 * calls the helper first and gives the superclass whatever the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelListTalentRecommendActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelListTalentRecommendActivity {
  
  /**
   * The same key is passed to every helper call, and its value is the fully qualified name of the
   * superclass.
   */
  public static final String _pulginName = "com.velralio.hotel.activity.HotelListTalentRecommendActivity";
  
  @Override
  protected void attachBaseContext(Context newBase) {
    // The incoming context is replaced by the one the helper builds for this plugin.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
  }
  
  @Override
  public boolean bindService(Intent service, ServiceConnection conn, int flags) {
    // The superclass binds with the helper's intent, not the caller's.
    Intent intent = SimpleActivityHelper.overrideBindService(this, _pulginName, service);
    return super.bindService(intent, conn, flags);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Theme and inflate factory are set before super.onCreate, so they are in place when the
    // superclass builds its views.
    SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
    SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    // Passes null options, so both overloads go through one helper call.
    Intent _intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
    super.startActivityForResult(_intent, requestCode);
  }
  
  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    Intent _intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
    super.startActivityForResult(_intent, requestCode, options);
  }
  
  @Override
  public ComponentName startService(Intent service) {
    Intent intent = SimpleActivityHelper.overrideStartService(this, _pulginName, service);
    return super.startService(intent);
  }
}
