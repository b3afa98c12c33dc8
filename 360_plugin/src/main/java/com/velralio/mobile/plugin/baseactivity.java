/*
 * Wraps the superclass activity so its context, service binds and starts, and activity launches
 * pass through SimpleActivityHelper, keyed by the superclass's fully qualified name in
 * _pulginName. Each override hands the helper's returned Context or Intent to the superclass in
 * place of the original argument.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity 
    extends com.velralio.android.railway.payment.RailwayPaymentCounterImpl
{


  @Override
  protected void attachBaseContext(Context context) {
     // The incoming context argument is never used; the superclass gets only the helper's Context
     // built from the plugin name.
     super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
  }



  /**
   * 被插件的Activity
   */
  public static final String _pulginName = "com.velralio.android.railway.payment.RailwayPaymentCounterImpl";
   
  
  @Override
  public boolean bindService(Intent intent, ServiceConnection conn,
      int flags) {
    return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName,
        intent), conn, flags);
  }
 
  @Override
  public void startActivityForResult(Intent intent, int requestCode,
      Bundle options) {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
        _pulginName, intent, requestCode, options), requestCode, options);
  }
 
  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    // This two-argument form has no options, so null goes to the helper while the request code
    // passes through unchanged.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
        _pulginName, intent, requestCode, null), requestCode);
  }
  
  @Override
  public ComponentName startService(Intent intent) {
    return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName,
        intent));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Theme and inflate factory are set before super.onCreate, so both are in place while the
    // superclass's onCreate runs.
    SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
    SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
    super.onCreate(savedInstanceState);
  }

}
