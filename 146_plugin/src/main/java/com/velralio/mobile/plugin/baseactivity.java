/*
 * Subclasses the plugin's activity so that intents for bound and started services, and for
 * activities started for a result, are first passed to SimpleActivityHelper with the plugin's
 * class name. The framework receives the intent the helper returns. The helper also installs theme
 * and view inflation before the parent's onCreate runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelSpecialPriceListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Plugin host wrapper that routes context, theme, service and activity calls
 * through SimpleActivityHelper for the wrapped plugin activity.
 */
public final class baseactivity extends HotelSpecialPriceListActivity {
  public static final String _pulginName = "com.velralio.hotel.activity.HotelSpecialPriceListActivity";
  protected void attachBaseContext(Context context)
  {
    // The passed context is replaced by the plugin's own base context.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelSpecialPriceListActivity"));
  }

  /**
   * Only the intent is rewritten; connection and flags reach the framework unchanged.
   */
  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.HotelSpecialPriceListActivity", intent), connection, flags);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    // Both helper calls come before super.onCreate, so the theme and inflate factory are already
    // installed when the parent's onCreate runs.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelSpecialPriceListActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelSpecialPriceListActivity", this);
    super.onCreate(savedInstanceState);
    
  }

  public void startActivityForResult(Intent intent, int requestCode)
  {
    // This two-argument form hands null options to the helper, so both overloads share one rewrite
    // path.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelSpecialPriceListActivity", intent, requestCode, null), requestCode);
  }

  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelSpecialPriceListActivity", intent, requestCode, options), requestCode, options);
  }

  public ComponentName startService(Intent intent)
  {
    // Returns the framework's result for the rewritten intent.
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.HotelSpecialPriceListActivity", intent));
  }
}
