/*
 * Wraps an existing activity so each service bind, service start and activity start sends its
 * intent through SimpleActivityHelper, keyed by a fixed name, before the superclass handles it.
 * The helper also supplies the base context, theme and view inflate factory.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelHongBaoListMapActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelHongBaoListMapActivity {
  
  /**
   * The superclass's fully qualified name, passed to every helper call here.
   */
  public static final String _pulginName = "com.velralio.hotel.activity.HotelHongBaoListMapActivity";
  
  
  @Override
  public boolean bindService(Intent in, ServiceConnection con, int f) {
    return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName, in),con, f);
  }
  
  @Override
  protected void attachBaseContext(Context base) {
    // The incoming base context is discarded and replaced by the helper's result.
    base = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
    super.attachBaseContext(base);
  }
  
  @Override
  public ComponentName startService(Intent in) {
    return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName, in));
  }
  
  @Override
  public void startActivityForResult(Intent in, int r) {
    // This overload has no options bundle, so null goes to the helper.
    Intent intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, in, r, null);
    super.startActivityForResult(intent, r);
  }
  
  @Override
  public void startActivityForResult(Intent in, int r, Bundle b) {
    Intent intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, in, r, b);
    super.startActivityForResult(intent, r, b);
  }
   
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  // Both are set before super.onCreate so they already apply when the superclass runs.
	  SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
	  SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
      super.onCreate(savedInstanceState);
  }
}
