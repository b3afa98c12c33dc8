/*
 * Subclasses a hotel map activity and routes its context setup, theme, view inflation, activity
 * launches and service calls through SimpleActivityHelper, keyed by the parent class name. Each
 * override gives its arguments to a helper first and passes the helper's returned value on to the
 * superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelSpecialPriceListMapActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelSpecialPriceListMapActivity
{
  /**
   * Same class name that each override passes to the helper as a string literal.
   */
  public static final String _pulginName = "com.velralio.hotel.activity.HotelSpecialPriceListMapActivity";

  protected void attachBaseContext(Context paramContext)
  {
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelSpecialPriceListMapActivity"));
  }

  public boolean bindService(Intent paramIntent, ServiceConnection paramServiceConnection, int paramInt)
  {
    // The Intent the helper returns is the one bound, not the original; the connection and flags
    // pass through unchanged.
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.HotelSpecialPriceListMapActivity", paramIntent), paramServiceConnection, paramInt);
  }

  protected void onCreate(Bundle paramBundle)
  {
    // Both helper calls run before super.onCreate, so whatever they set is in place when the
    // parent's onCreate runs.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelSpecialPriceListMapActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelSpecialPriceListMapActivity", this);
    super.onCreate(paramBundle);
  }

  public void startActivityForResult(Intent paramIntent, int paramInt)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelSpecialPriceListMapActivity", paramIntent, paramInt, null), paramInt);
  }

  public void startActivityForResult(Intent paramIntent, int paramInt, Bundle paramBundle)
  {
    // This form passes its options Bundle to the helper, where the two-argument form passes null.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelSpecialPriceListMapActivity", paramIntent, paramInt, paramBundle), paramInt, paramBundle);
  }

  public ComponentName startService(Intent paramIntent)
  {
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.HotelSpecialPriceListMapActivity", paramIntent));
  }
}
