/*
 * Wraps the plugin activity class in a final subclass that passes its base context, theme, view
 * inflation, activity starts and service starts or binds through SimpleActivityHelper before the
 * superclass sees them. Each helper call is keyed by the same activity class name string.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongAddressSelectProvinceActivity;

/**
 * Plugin host wrapper that routes context, theme, activity and service calls
 * through SimpleActivityHelper for the wrapped plugin activity.
 */
public final class baseactivity
  extends MyElongAddressSelectProvinceActivity
{
  /**
   * Holds the same class name literal that every method passes to the helper; the methods repeat
   * the literal rather than reading this field.
   */
  public static final String _pulginName = "com.velralio.myelong.activity.MyElongAddressSelectProvinceActivity";
  
  @Override
  protected void attachBaseContext(Context context)
  {
    // The incoming context is not forwarded; the superclass receives whatever context the helper
    // returns for the class name.
    super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongAddressSelectProvinceActivity"));
  }
  
  @Override
  public boolean bindService(Intent intent, ServiceConnection connection, int flags)
  {
    // Only the intent is replaced; the connection and flags reach the superclass unchanged.
    return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.MyElongAddressSelectProvinceActivity", intent), connection, flags);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Both helper calls run before super.onCreate, so the superclass's onCreate already sees the
    // theme and inflate factory.
    SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongAddressSelectProvinceActivity", this);
    SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongAddressSelectProvinceActivity", this);
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public void startActivityForResult(Intent intent, int requestCode)
  {
    // Passes null options to the helper because this overload has none.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongAddressSelectProvinceActivity", intent, requestCode, null), requestCode);
  }
  
  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options)
  {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongAddressSelectProvinceActivity", intent, requestCode, options), requestCode, options);
  }
  
  @Override
  public ComponentName startService(Intent intent)
  {
    // Returns the superclass result for the helper-returned intent.
    return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.MyElongAddressSelectProvinceActivity", intent));
  }
}
